// Stand-in for a renamed PostHog internal (PostHogApi): sends a batch of events.
package unnamed;

import com.posthog.PostHogEvent;

import java.io.IOException;
import java.util.List;

public interface EventsApi {
    void batch(List<PostHogEvent> events) throws IOException;
}
