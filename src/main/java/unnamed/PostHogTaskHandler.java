/*
 * Implements a single-argument function whose behavior is picked by the kind fixed at
 * construction. Kinds 0 to 2 read JSON from an InputStream into an event or a log record. Kinds 3
 * to 13, 17 and every other kind assign the argument to one field of the target's settings,
 * sampling or feature-flag state. Kind 14 wires a settings map to per-key handlers of those kinds,
 * 15 builds a feature-flag snapshot, and 16 maps a string to a session-replay mode. All kinds act
 * on the one PostHogConfigHolder target.
 */
package unnamed;

import com.posthog.PostHogEvent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.text.Charsets;

/**
 * Runs one of several tasks, chosen by {@code kind}: decoding stored JSON, or copying
 * a value from a settings map onto the target configuration.
 */
public final class PostHogTaskHandler implements SingleArgFunction {
    /**
     * Selects the branch in invoke; values above 17 fall to the default, which writes
     * serviceVersion.
     */
    public final int kind;
    public final PostHogConfigHolder target;

    public PostHogTaskHandler(PostHogConfigHolder postHogConfigHolder, int kind) {
        this.kind = kind;
        this.target = postHogConfigHolder;
    }

    /**
     * Always builds the kind-14 handler, which dispatches a settings map to per-key handlers.
     */
    public PostHogTaskHandler(ConfigBinder binder, PostHogConfigHolder postHogConfigHolder) {
        this.kind = 14;
        this.target = postHogConfigHolder;
    }

    /**
     * The argument's expected type depends on kind: an InputStream for 0 to 2; a Map for 4, 14 and
     * 15; a String for 3, 16, 17 and the default; and an Integer, Double or Boolean for the other
     * setters. Any other type throws ClassCastException at the cast.
     */
    @Override
    public final Object invoke(Object stream) {
        switch (this.kind) {
            case 0:
                // Wraps the stream in a UTF-8 reader with an 8192-char buffer and passes it, with
                // a type token, to the codec's gson.c; the result is cast to PostHogEvent.
                return (PostHogEvent) this.target.jsonCodec().gson.c(new BufferedReader(new InputStreamReader((InputStream) stream, Charsets.UTF_8), 8192), new EventTypeToken());
            case 1:
                // Same as kind 0, but with the stored-event type token.
                return (PostHogEvent) this.target.jsonCodec().gson.c(new BufferedReader(new InputStreamReader((InputStream) stream, Charsets.UTF_8), 8192), new StoredEventTypeToken());
            case 2:
                // The decoded value is treated as a map of loosely typed entries, and each
                // optional field falls back to a default or to null when it is absent or has the
                // wrong type.
                Object fromJson = this.target.jsonCodec().gson.c(new BufferedReader(new InputStreamReader((InputStream) stream, Charsets.UTF_8), 8192), new LogMapTypeToken());
                LogRecord logRecord = null;
                // A null decode result makes the method return null.
                if (fromJson != null) {
                    Map decoded = (Map) fromJson;
                    Object obj = decoded.get("body");
                    String str2 = obj instanceof String ? (String) obj : null;
                    // A record without a text body is dropped.
                    if (str2 != null) {
                        Object obj2 = decoded.get("level");
                        String str4 = obj2 instanceof String ? (String) obj2 : null;
                        // Example: a missing level, or one stored as the number 3, becomes "info";
                        // a string the parser rejects also ends as INFO.
                        String str = str4 == null ? "info" : str4;
                        LogSeverity parse = LogSeverityParser.parse(str);
                        if (parse == null) {
                            parse = LogSeverity.INFO;
                        }
                        LogSeverity logSeverity = parse;
                        Object obj3 = decoded.get("attributes");
                        Map map = obj3 instanceof Map ? (Map) obj3 : null;
                        if (map == null) {
                            map = EmptyMapHolder.INSTANCE;
                        }
                        Object obj4 = decoded.get("timeUnixNano");
                        String str6 = obj4 instanceof String ? (String) obj4 : null;
                        // Without a timeUnixNano string, the current time from StringUtils is
                        // used, and observedTimeUnixNano then defaults to that same value, so the
                        // two match.
                        String str7 = str6 == null ? StringUtils.currentTimestamp(null) : str6;
                        Object obj5 = decoded.get("observedTimeUnixNano");
                        String str8 = obj5 instanceof String ? (String) obj5 : null;
                        if (str8 == null) {
                            str8 = str7;
                        }
                        Object obj6 = decoded.get("featureFlagKeys");
                        List list = obj6 instanceof List ? (List) obj6 : null;
                        if (list == null) {
                            list = EmptyItems.INSTANCE;
                        }
                        Object obj7 = decoded.get("traceFlags");
                        // Any Number is accepted and truncated by intValue, so 1.0 becomes 1 and
                        // 1.9 becomes 1.
                        Integer traceFlags = obj7 instanceof Number ? Integer.valueOf(((Number) obj7).intValue()) : null;
                        Object obj8 = decoded.get("traceId");
                        String str9 = obj8 instanceof String ? (String) obj8 : null;
                        Object obj9 = decoded.get("spanId");
                        String str10 = obj9 instanceof String ? (String) obj9 : null;
                        Object obj10 = decoded.get("distinctId");
                        String str11 = obj10 instanceof String ? (String) obj10 : null;
                        Object obj11 = decoded.get("sessionId");
                        String str12 = obj11 instanceof String ? (String) obj11 : null;
                        Object obj12 = decoded.get("screenName");
                        String str13 = obj12 instanceof String ? (String) obj12 : null;
                        Object obj13 = decoded.get("appState");
                        // traceId, spanId, distinctId, sessionId, screenName and appState stay
                        // null when they are missing or are not strings.
                        logRecord = new LogRecord(str2, logSeverity, map, str9, str10, traceFlags, str11, str12, str13, list, obj13 instanceof String ? (String) obj13 : null, str7, str8);
                    }
                }
                return logRecord;
            case 3:
                // Kinds 3 to 10 each overwrite one settings field; a null argument stores null,
                // since only a cast is applied.
                this.target.settings.environment = (String) stream;
                return Unit.INSTANCE;
            case 4:
                this.target.settings.resourceAttributes = (Map) stream;
                return Unit.INSTANCE;
            case 5:
                this.target.settings.flushIntervalSeconds = (Integer) stream;
                return Unit.INSTANCE;
            case 6:
                this.target.settings.flushAt = (Integer) stream;
                return Unit.INSTANCE;
            case 7:
                this.target.settings.maxBatchSize = (Integer) stream;
                return Unit.INSTANCE;
            case 8:
                this.target.settings.maxBufferSize = (Integer) stream;
                return Unit.INSTANCE;
            case 9:
                this.target.settings.rateCapMaxLogs = (Integer) stream;
                return Unit.INSTANCE;
            case 10:
                this.target.settings.rateCapWindowSeconds = (Integer) stream;
                return Unit.INSTANCE;
            case 11:
                this.target.sampling.rate = (Double) stream;
                return Unit.INSTANCE;
            case 12:
                ((FeatureFlagState) this.target.featureFlags.state).enabled = ((Boolean) stream).booleanValue();
                return Unit.INSTANCE;
            case 13:
                ((FeatureFlagState) this.target.featureFlags.state).generation = (Integer) stream;
                return Unit.INSTANCE;
            case 14:
                // Pairs each settings key with a new handler on the same target whose kind writes
                // the matching field, for example "flushAt" with kind 6.
                Map settingsMap = (Map) stream;
                ConfigBinder.bind(settingsMap, "serviceName", new PostHogTaskHandler(this.target, 17));
                ConfigBinder.bind(settingsMap, "serviceVersion", new PostHogTaskHandler(this.target, 18));
                ConfigBinder.bind(settingsMap, "environment", new PostHogTaskHandler(this.target, 3));
                ConfigBinder.bind(settingsMap, "resourceAttributes", new PostHogTaskHandler(this.target, 4));
                ConfigBinder.bind(settingsMap, "flushIntervalSeconds", new PostHogTaskHandler(this.target, 5));
                ConfigBinder.bind(settingsMap, "flushAt", new PostHogTaskHandler(this.target, 6));
                ConfigBinder.bind(settingsMap, "maxBatchSize", new PostHogTaskHandler(this.target, 7));
                ConfigBinder.bind(settingsMap, "maxBufferSize", new PostHogTaskHandler(this.target, 8));
                ConfigBinder.bind(settingsMap, "rateCapMaxLogs", new PostHogTaskHandler(this.target, 9));
                ConfigBinder.bind(settingsMap, "rateCapWindowSeconds", new PostHogTaskHandler(this.target, 10));
                return Unit.INSTANCE;
            case 15:
                Map snapshotMap = (Map) stream;
                Object obj14 = snapshotMap.get("distinctId");
                String str14 = obj14 instanceof String ? (String) obj14 : null;
                Object obj15 = snapshotMap.get("isIdentifiedId");
                Boolean bool = obj15 instanceof Boolean ? (Boolean) obj15 : null;
                // A missing or non-Boolean isIdentifiedId counts as false; flag or payload entries
                // that are not maps become null.
                boolean booleanValue = bool != null ? bool.booleanValue() : false;
                Object obj16 = snapshotMap.get("featureFlags");
                Map map2 = obj16 instanceof Map ? (Map) obj16 : null;
                Object obj17 = snapshotMap.get("featureFlagPayloads");
                // Replaces any earlier snapshot held by the target.
                this.target.featureFlagSnapshot = new FeatureFlagSnapshot(str14, booleanValue, map2, obj17 instanceof Map ? (Map) obj17 : null);
                return Unit.INSTANCE;
            case 16:
                String value = (String) stream;
                // Switching on hashCode and then confirming with equals matches only the three
                // exact, case-sensitive names. Any other string leaves sessionReplay unchanged,
                // and a null argument throws NullPointerException.
                switch (value.hashCode()) {
                    case -1414557169:
                        if (value.equals("always")) {
                            this.target.sessionReplay = SessionReplayMode.ALWAYS;
                            break;
                        }
                        break;
                    case 104712844:
                        if (value.equals("never")) {
                            this.target.sessionReplay = SessionReplayMode.NEVER;
                            break;
                        }
                        break;
                    case 469793511:
                        if (value.equals("identifiedOnly")) {
                            this.target.sessionReplay = SessionReplayMode.IDENTIFIED_ONLY;
                            break;
                        }
                        break;
                }
                return Unit.INSTANCE;
            case 17:
                this.target.settings.serviceName = (String) stream;
                return Unit.INSTANCE;
            // Reached for kind 18 and for any kind not listed above.
            default:
                this.target.settings.serviceVersion = (String) stream;
                return Unit.INSTANCE;
        }
    }
}
