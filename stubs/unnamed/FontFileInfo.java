// Stand-in for androidx.core's FontsContractCompat.FontInfo (renamed): a fetched font file and its result code (0 = OK).
package unnamed;

import android.net.Uri;

public class FontFileInfo {
    public final Uri uri;
    public final int resultCode;

    public FontFileInfo(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
