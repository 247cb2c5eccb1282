// Stand-in for the PostHog plug-in's configuration holder: the PostHog config plus the settings the Flutter setup map fills.
package unnamed;

import com.posthog.internal.PostHogLogger;
import com.posthog.internal.PostHogPrintLogger;
import com.posthog.surveys.PostHogSurveysConfig;

public class PostHogConfigHolder extends AnalyticsConfig {
    public final PostHogSurveysConfig surveysConfig = getSurveysConfig();
    public final PostHogLogger logger;
    public volatile boolean disabled;
    public PreferenceStore preferences = new PreferenceStore();
    public final PostHogSettings settings = new PostHogSettings();
    public final PostHogSamplingSettings sampling = new PostHogSamplingSettings();
    public final FeatureFlags featureFlags = new FeatureFlags();
    public FeatureFlagSnapshot featureFlagSnapshot;
    public SessionReplayMode sessionReplay;
    private JsonCodec codec;
    public NetworkStatus networkStatus;
    public String storagePath;
    public String queueName = "events";
    public int maxBatchSize = 50;

    public PostHogConfigHolder(String apiKey) {
        super(apiKey);
        logger = new PostHogPrintLogger(this);
    }

    public PostHogConfigHolder(PostHogLogger logger) {
        super("");
        this.logger = logger;
    }

    /** The serializer, made on first use. */
    public synchronized JsonCodec jsonCodec() {
        if (codec == null) {
            codec = new JsonCodec(this);
        }
        return codec;
    }

    /** Holds the feature-flag state the setup map writes. */
    public static final class FeatureFlags {
        public Object state = new FeatureFlagState();
    }
}
