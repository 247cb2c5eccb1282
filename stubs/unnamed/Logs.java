// Stand-in for a renamed PostHog helper: logs a failure with a prefix and an ending character.
package unnamed;

import com.posthog.internal.PostHogLogger;

public final class Logs {
    private Logs() {
    }

    public static void logFailure(String prefix, Throwable failure, char end, PostHogLogger logger) {
        logger.log(prefix + failure + end);
    }
}
