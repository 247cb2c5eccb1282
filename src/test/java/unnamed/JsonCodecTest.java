/*
 * Round-trips one analytics event through JsonCodec. The event is written to text, then read back
 * twice: once as a plain map tree to check how the timestamp is written, and once as a typed event
 * to check that name, date and properties survive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.posthog.PostHogEvent;

import java.io.StringReader;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCodecTest {
    @Test
    public void writesAndReadsBackAnEventWithDateAndProperties() {
        JsonCodec codec = new JsonCodec(new PostHogConfigHolder("key"));
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("count", 3);
        properties.put("plan", "gold");
        Date timestamp = new Date(1700000000123L);
        String json = codec.toJson(new PostHogEvent("$screen", "user-1", properties, timestamp, null, null, null, null, null));

        Map<?, ?> tree = (Map<?, ?>) codec.fromJson(json);
        assertEquals("2023-11-14T22:13:20.123Z", tree.get("timestamp"));
        // The typed read must give back Integer 3, not a double, for the properties map to compare
        // equal.
        PostHogEvent back = (PostHogEvent) codec.gson.c(new StringReader(json), new EventTypeToken());
        assertEquals("$screen", back.getEvent());
        assertEquals(timestamp, back.getTimestamp());
        assertEquals(properties, back.getProperties());
    }
}
