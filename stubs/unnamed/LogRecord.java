// Stand-in for a renamed PostHog type (PostHogLogRecord): one stored log record.
package unnamed;

import java.util.List;
import java.util.Map;

public final class LogRecord {
    public final String body;
    public final LogSeverity severity;
    public final Map attributes;
    public final String traceId;
    public final String spanId;
    public final Integer traceFlags;
    public final String distinctId;
    public final String sessionId;
    public final String screenName;
    public final List featureFlagKeys;
    public final String appState;
    public final String timeUnixNano;
    public final String observedTimeUnixNano;

    public LogRecord(String body, LogSeverity severity, Map attributes, String traceId, String spanId, Integer traceFlags,
            String distinctId, String sessionId, String screenName, List featureFlagKeys, String appState,
            String timeUnixNano, String observedTimeUnixNano) {
        this.body = body;
        this.severity = severity;
        this.attributes = attributes;
        this.traceId = traceId;
        this.spanId = spanId;
        this.traceFlags = traceFlags;
        this.distinctId = distinctId;
        this.sessionId = sessionId;
        this.screenName = screenName;
        this.featureFlagKeys = featureFlagKeys;
        this.appState = appState;
        this.timeUnixNano = timeUnixNano;
        this.observedTimeUnixNano = observedTimeUnixNano;
    }
}
