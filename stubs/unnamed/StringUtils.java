// Stand-in for renamed internals under one name: a WorkManager configuration object chosen by kind, and PostHog's
// current-time helper (nanoseconds since the epoch, in decimal).
package unnamed;

import java.time.Instant;

public final class StringUtils {
    public final int kind;

    public StringUtils(int kind) {
        this.kind = kind;
    }

    public static String currentTimestamp(Object ignored) {
        Instant now = Instant.now();
        return String.valueOf(now.getEpochSecond() * 1_000_000_000L + now.getNano());
    }
}
