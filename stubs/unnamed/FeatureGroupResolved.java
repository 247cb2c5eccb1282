// Stand-in for a renamed CameraX feature-group internal (resolution result: a supported group).
package unnamed;

public final class FeatureGroupResolved {
    public final ResolvedFeatureGroup group;

    public FeatureGroupResolved(ResolvedFeatureGroup group) {
        this.group = group;
    }
}
