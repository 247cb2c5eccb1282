// Stand-in for a renamed PostHog helper (PostHogLogSeverity.from): a level name to its severity, or null.
package unnamed;

import java.util.Locale;

public final class LogSeverityParser {
    private LogSeverityParser() {
    }

    public static LogSeverity parse(String level) {
        for (LogSeverity severity : LogSeverity.values()) {
            if (severity.name().equals(level.toUpperCase(Locale.ROOT))) {
                return severity;
            }
        }
        return null;
    }
}
