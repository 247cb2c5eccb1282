// Stand-in for a renamed PostHog Android internal: events held in memory.
package unnamed;

import com.posthog.PostHogEvent;

import java.util.ArrayList;

public class MemoryEventBuffer extends ArrayList<PostHogEvent> {
}
