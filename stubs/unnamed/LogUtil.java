// Stand-in for a renamed logging helper (origin unclear): logs at info level.
package unnamed;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String message, Throwable throwable) {
        Log.i("TSLocationManager", message, throwable);
    }
}
