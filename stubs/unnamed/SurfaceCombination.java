// Stand-in for a renamed CameraX internal (SurfaceCombination): the surface configs of one stream combination, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SurfaceCombination {
    public final List<SurfaceSpec> surfaceConfigs = new ArrayList<>();

    public boolean addSurfaceConfig(SurfaceSpec config) {
        return surfaceConfigs.add(config);
    }
}
