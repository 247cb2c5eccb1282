// Stand-in for a renamed error helper (origin unclear): reports the problem as a warning.
package unnamed;

import android.util.Log;

public final class jf {
    private jf() {
    }

    public static void h(String message) {
        Log.w("TSLocationManager", message);
    }
}
