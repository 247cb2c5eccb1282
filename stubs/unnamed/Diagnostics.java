// Stand-in for a renamed diagnostics helper (origin unclear): reports a non-fatal problem as a warning.
package unnamed;

import android.util.Log;

import java.util.Set;

public final class Diagnostics {
    private Diagnostics() {
    }

    public static void report(String message) {
        Log.w("Diagnostics", message);
    }

    public static void report(Set<String> groups, String message) {
        Log.w("Diagnostics", message + groups);
    }
}
