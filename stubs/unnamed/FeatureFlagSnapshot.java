// Stand-in for a renamed PostHog config type (PostHogBootstrapConfig): bootstrap identity and flag values.
package unnamed;

import java.util.Map;

public final class FeatureFlagSnapshot {
    public final String distinctId;
    public final boolean isIdentifiedId;
    public final Map featureFlags;
    public final Map featureFlagPayloads;

    public FeatureFlagSnapshot(String distinctId, boolean isIdentifiedId, Map featureFlags, Map featureFlagPayloads) {
        this.distinctId = distinctId;
        this.isIdentifiedId = isIdentifiedId;
        this.featureFlags = featureFlags;
        this.featureFlagPayloads = featureFlagPayloads;
    }
}
