// Stand-in for a renamed PostHog config type: a com.posthog.PostHogConfig with the library's defaults for an API key.
package unnamed;

import com.posthog.PersonProfiles;
import com.posthog.PostHogConfig;
import com.posthog.errortracking.PostHogErrorTrackingConfig;
import com.posthog.surveys.PostHogSurveysConfig;

public class AnalyticsConfig extends PostHogConfig {
    public AnalyticsConfig(String apiKey) {
        super(apiKey, DEFAULT_HOST, false, false, true, DEFAULT_FEATURE_FLAG_CALLED_CACHE_SIZE, true, null, true, true,
                20, 1000, 50, 3, 30, null, null, false, null, id -> id, false, PersonProfiles.IDENTIFIED_ONLY, false, null,
                new PostHogSurveysConfig(), (a, b, c, d, e, f) -> null, (a, b, c, d, e) -> null, new PostHogErrorTrackingConfig(), null);
    }
}
