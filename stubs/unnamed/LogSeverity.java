// Stand-in for a renamed PostHog enum (PostHogLogSeverity).
package unnamed;

public enum LogSeverity {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL
}
