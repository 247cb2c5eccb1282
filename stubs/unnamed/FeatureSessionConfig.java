// Stand-in for a renamed CameraX feature-group internal (SessionConfig with features).
package unnamed;

import java.util.List;
import java.util.Set;

public final class FeatureSessionConfig {
    public final List useCases;
    public final Set requiredFeatures;
    public final List preferredFeatures;

    public FeatureSessionConfig(List useCases, Set requiredFeatures, List preferredFeatures) {
        this.useCases = useCases;
        this.requiredFeatures = requiredFeatures;
        this.preferredFeatures = preferredFeatures;
    }
}
