// Stand-in for androidx.core's TypefaceCompat.createFromFontInfo (renamed): builds the typeface from a copy of the font file.
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class TypefaceBuilder {
    private TypefaceBuilder() {
    }

    /** Uses the first font fetched OK; returns null when there is none or it cannot be read. */
    public static Typeface createFromFonts(Context context, FontFileInfo[] fonts, int style) {
        for (FontFileInfo font : fonts) {
            if (font.resultCode != 0) {
                continue;
            }
            File copy = null;
            try {
                copy = File.createTempFile(".font", null, context.getCacheDir());
                try (InputStream in = context.getContentResolver().openInputStream(font.uri);
                        OutputStream out = new FileOutputStream(copy)) {
                    byte[] chunk = new byte[8192];
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        out.write(chunk, 0, n);
                    }
                }
                return Typeface.create(Typeface.createFromFile(copy), style);
            } catch (Exception e) {
                return null;
            } finally {
                if (copy != null) {
                    copy.delete();
                }
            }
        }
        return null;
    }
}
