// Stand-in for emoji2's FontRequestMetadataLoader (renamed): fetches the emoji font file and holds the load callback.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class FontMetadataLoader {
    /** FontsContractCompat's RESULT_CODE_FONT_NOT_FOUND. */
    public static final int FONT_NOT_FOUND = 1;

    public final Object lock = new Object();
    public final Context context;
    public final FontProviderHelper fontHelper;
    private final Uri fontUri;
    public LoadCallback loadCallback;

    public FontMetadataLoader(Context context, FontProviderHelper fontHelper, Uri fontUri, LoadCallback loadCallback) {
        this.context = context;
        this.fontHelper = fontHelper;
        this.fontUri = fontUri;
        this.loadCallback = loadCallback;
    }

    /** Looks the font up through the content resolver; a font that cannot be opened is not found. */
    public FontFileInfo fetchFont() {
        try (InputStream in = context.getContentResolver().openInputStream(fontUri)) {
            return new FontFileInfo(fontUri, in != null ? 0 : FONT_NOT_FOUND);
        } catch (Exception e) {
            return new FontFileInfo(fontUri, FONT_NOT_FOUND);
        }
    }

    /** Drops the callback once loading has ended. */
    public void cleanUp() {
        synchronized (lock) {
            loadCallback = null;
        }
    }
}
