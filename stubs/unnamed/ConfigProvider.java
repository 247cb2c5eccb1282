// Stand-in for a renamed PostHog Android config: what the native crash integration reads.
package unnamed;

import com.posthog.internal.PostHogDateProvider;
import com.posthog.internal.PostHogDeviceDateProvider;
import com.posthog.internal.PostHogLogger;

public class ConfigProvider {
    public RemoteConfig remoteConfig;
    public boolean optOut;
    public PostHogLogger logger;
    public PostHogDateProvider clock = new PostHogDeviceDateProvider();
    public final ErrorTracking errorTracking = new ErrorTracking();

    public ConfigProvider(PostHogLogger logger) {
        this.logger = logger;
    }

    /** Whether error tracking is on. */
    public static final class ErrorTracking {
        public boolean enabled;
    }
}
