/*
 * Drives PostHogTaskHandler, which does one job chosen by an integer kind given at construction;
 * invoke() takes that job's argument. Kinds 1 and 2 decode an event or a log record from a JSON
 * stream. The other kinds used here, and the two-argument form, copy setup values onto the shared
 * PostHogConfigHolder, whose fields the test then reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.posthog.PostHogEvent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostHogTaskHandlerTest {
    private final PostHogConfigHolder config = new PostHogConfigHolder("key");

    private static InputStream json(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds a fresh handler for each call over the shared config, so setup calls add up across
     * runs.
     */
    private Object run(int kind, Object argument) {
        return new PostHogTaskHandler(config, kind).invoke(argument);
    }

    @Test
    public void decodesStoredEventsAndLogRecords() {
        PostHogEvent event = (PostHogEvent) run(1, json("{\"event\":\"tap\",\"distinct_id\":\"u1\",\"properties\":{\"n\":2}}"));
        assertEquals("tap", event.getEvent());
        // The number 2 comes back as an Integer, not a double.
        assertEquals(2, event.getProperties().get("n"));

        LogRecord log = (LogRecord) run(2, json("{\"body\":\"hi\",\"level\":\"warn\",\"traceFlags\":1.0,"
                + "\"timeUnixNano\":\"5\",\"traceId\":7,\"featureFlagKeys\":[\"f\"]}"));
        assertEquals("hi", log.body);
        assertEquals(LogSeverity.WARN, log.severity);
        // traceFlags given as 1.0 becomes Integer 1, and timeUnixNano lands in
        // observedTimeUnixNano. A numeric traceId is dropped to null, and a missing attributes map
        // becomes empty.
        assertEquals(Integer.valueOf(1), log.traceFlags);
        assertEquals("5", log.observedTimeUnixNano);
        assertNull(log.traceId);
        assertEquals(Collections.singletonList("f"), log.featureFlagKeys);
        assertTrue(log.attributes.isEmpty());
        // An unknown level falls back to INFO; a record without a text body is dropped.
        assertEquals(LogSeverity.INFO, ((LogRecord) run(2, json("{\"body\":\"x\",\"level\":\"loud\"}"))).severity);
        assertNull(run(2, json("{\"body\":3}")));
    }

    @Test
    public void copiesEachSetupValueOntoTheConfiguration() {
        Map<String, Object> logs = new HashMap<>();
        logs.put("serviceName", "app");
        logs.put("serviceVersion", "1.2");
        logs.put("environment", "prod");
        logs.put("resourceAttributes", Collections.singletonMap("k", "v"));
        logs.put("flushIntervalSeconds", 10);
        logs.put("flushAt", 5);
        logs.put("maxBatchSize", 50);
        logs.put("maxBufferSize", 100);
        logs.put("rateCapMaxLogs", 7);
        logs.put("rateCapWindowSeconds", null);
        // This form takes a null first argument and the config second, and copies each logs
        // setting by its key.
        new PostHogTaskHandler(null, config).invoke(logs);
        PostHogSettings s = config.settings;
        // A null value stays null rather than taking a default.
        assertEquals(Arrays.asList("app", "1.2", "prod", 10, 5, 50, 100, 7, null),
                Arrays.asList(s.serviceName, s.serviceVersion, s.environment, s.flushIntervalSeconds, s.flushAt,
                        s.maxBatchSize, s.maxBufferSize, s.rateCapMaxLogs, s.rateCapWindowSeconds));
        assertEquals("v", s.resourceAttributes.get("k"));

        // Kinds 11, 12 and 13 set the sampling rate, the feature-flag enabled switch and its
        // generation.
        run(11, 0.5);
        run(12, true);
        run(13, 3);
        assertEquals(Double.valueOf(0.5), config.sampling.rate);
        FeatureFlagState state = (FeatureFlagState) config.featureFlags.state;
        assertTrue(state.enabled);
        assertEquals(Integer.valueOf(3), state.generation);

        Map<String, Object> bootstrap = new HashMap<>();
        bootstrap.put("distinctId", "u1");
        bootstrap.put("featureFlags", Collections.singletonMap("beta", true));
        bootstrap.put("featureFlagPayloads", "not a map");
        run(15, bootstrap);
        assertEquals("u1", config.featureFlagSnapshot.distinctId);
        // isIdentifiedId is false when the map gives none.
        assertEquals(false, config.featureFlagSnapshot.isIdentifiedId);
        assertEquals(true, config.featureFlagSnapshot.featureFlags.get("beta"));
        // A payloads value that is not a map is dropped to null.
        assertNull(config.featureFlagSnapshot.featureFlagPayloads);

        run(16, "identifiedOnly");
        assertSame(SessionReplayMode.IDENTIFIED_ONLY, config.sessionReplay);
        run(16, "sometimes");
        // An unknown mode name leaves the previous mode in place.
        assertSame(SessionReplayMode.IDENTIFIED_ONLY, config.sessionReplay);
        run(16, "never");
        assertSame(SessionReplayMode.NEVER, config.sessionReplay);
    }
}
