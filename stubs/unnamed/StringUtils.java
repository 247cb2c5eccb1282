// Stand-in for a renamed PostHog helper: the current time as nanoseconds since the epoch, in decimal.
package unnamed;

import java.time.Instant;

public final class StringUtils {
    private StringUtils() {
    }

    public static String currentTimestamp(Object ignored) {
        Instant now = Instant.now();
        return String.valueOf(now.getEpochSecond() * 1_000_000_000L + now.getNano());
    }
}
