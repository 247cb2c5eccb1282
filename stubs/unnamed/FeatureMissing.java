// Stand-in for a renamed CameraX feature-group internal (resolution result: what a feature needs is missing).
package unnamed;

public final class FeatureMissing {
    public final Object feature;
    public final GroupFeature requiredBy;

    public FeatureMissing(Object feature, GroupFeature requiredBy) {
        this.feature = feature;
        this.requiredBy = requiredBy;
    }

    @Override
    public String toString() {
        return "UseCaseMissing(requiredUseCases=" + feature + ", featureRequiring=" + requiredBy + ")";
    }
}
