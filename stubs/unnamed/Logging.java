// Stand-in for CameraX's Logger (renamed).
package unnamed;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
