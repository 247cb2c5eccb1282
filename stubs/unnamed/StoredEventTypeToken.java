// Stand-in for a renamed PostHog type token: a PostHogEvent read back from the disk queue.
package unnamed;

import com.posthog.PostHogEvent;

public final class StoredEventTypeToken extends TypeReference<PostHogEvent> {
}
