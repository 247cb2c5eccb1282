// Stand-in for a renamed CameraX internal (a quirk adding supported surface combinations).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SurfaceCombinationsQuirk {
    public static final QuirkDescriptor DESCRIPTOR = new QuirkDescriptor(SurfaceCombinationsQuirk.class);

    private SurfaceCombinationsQuirk() {
    }

    /** A PRIV stream at the first size class with a PRIV, or a YUV, stream at the second. */
    public static Collection combinationsFor(SurfaceSizeClass first, SurfaceSizeClass second) {
        List combinations = new ArrayList();
        for (SurfaceType secondType : new SurfaceType[]{SurfaceType.PRIV, SurfaceType.YUV}) {
            SurfaceCombination combination = new SurfaceCombination();
            combination.addSurfaceConfig(CameraFeatureResolver.create(SurfaceType.PRIV, first, SurfaceSpec.DEFAULT_USAGE));
            combination.addSurfaceConfig(CameraFeatureResolver.create(secondType, second, SurfaceSpec.DEFAULT_USAGE));
            combinations.add(combination);
        }
        return combinations;
    }
}
