// Stand-in for PostHog's config as renamed in the library: its logger and whether the SDK is disabled.
package unnamed;

import com.posthog.internal.PostHogLogger;

public class PostHogConfigHolder {
    public final PostHogLogger logger;
    public volatile boolean disabled;

    public PostHogConfigHolder(PostHogLogger logger) {
        this.logger = logger;
    }
}
