// Stand-in for a renamed PostHog type token: a PostHogEvent.
package unnamed;

import com.posthog.PostHogEvent;

public final class EventTypeToken extends TypeReference<PostHogEvent> {
}
