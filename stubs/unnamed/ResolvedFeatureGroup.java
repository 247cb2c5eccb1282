// Stand-in for a renamed CameraX feature-group internal (ResolvedFeatureGroup): the features chosen together.
package unnamed;

import java.util.Set;

public final class ResolvedFeatureGroup {
    public final Set features;

    public ResolvedFeatureGroup(Set features) {
        this.features = features;
    }

    @Override
    public String toString() {
        return "ResolvedFeatureGroup(features=" + features + ")";
    }
}
