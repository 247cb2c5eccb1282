// Stand-in for a renamed CameraX Logger (error level).
package unnamed;

import android.util.Log;

public final class Logging {
    private Logging() {
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
