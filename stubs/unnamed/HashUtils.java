// Stand-in for renamed Kotlin helpers (string templates).
package unnamed;

import com.posthog.internal.PostHogLogger;

public final class HashUtils {
    private HashUtils() {
    }

    /** Logs prefix + failure + suffix, as the Kotlin template "$prefix$t$suffix" does. */
    public static void logFailure(String prefix, Throwable t, char suffix, PostHogLogger logger) {
        logger.log(prefix + t + suffix);
    }
}
