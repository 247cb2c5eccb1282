// Stand-in for a renamed CameraX feature-group internal (GroupableFeature): a feature and the use-case category it needs, if any.
package unnamed;

public final class GroupFeature {
    public final String name;
    public final UseCaseCategory requiredCategory;

    public GroupFeature(String name, UseCaseCategory requiredCategory) {
        this.name = name;
        this.requiredCategory = requiredCategory;
    }

    @Override
    public String toString() {
        return name;
    }
}
