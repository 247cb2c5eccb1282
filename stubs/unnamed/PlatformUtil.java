// Stand-in for Media3's Util (renamed): device description and locale-invariant upper-casing.
package unnamed;

import android.os.Build;

import java.util.Locale;

public final class PlatformUtil {
    public static final String deviceInfo =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformUtil() {
    }

    public static String toUpperInvariant(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
