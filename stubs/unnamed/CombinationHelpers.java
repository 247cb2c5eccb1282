// Stand-in for renamed CameraX helpers that build surface combinations.
package unnamed;

import java.util.List;

public final class CombinationHelpers {
    private CombinationHelpers() {
    }

    /** Adds the given config, then one made of type, size class and stream use. */
    public static void addConfigs(SurfaceCombination combination, SurfaceSpec config, SurfaceType type, SurfaceSizeClass sizeClass, StreamUsage usage) {
        combination.addSurfaceConfig(config);
        combination.addSurfaceConfig(CameraFeatureResolver.create(type, sizeClass, usage));
    }

    /** Adds the finished combination to the list and returns a new, empty one. */
    public static SurfaceCombination appendAndStartNew(List list, SurfaceCombination combination) {
        list.add(combination);
        return new SurfaceCombination();
    }
}
