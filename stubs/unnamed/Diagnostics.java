// Stand-in for a renamed internal-inconsistency reporter: logs what was found.
package unnamed;

import android.util.Log;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void report(String message) {
        Log.w("Diagnostics", message);
    }
}
