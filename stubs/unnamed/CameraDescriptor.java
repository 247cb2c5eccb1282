// Stand-in for a renamed CameraX feature-group internal (CameraInfoInternal): lens facing and the features it supports together.
package unnamed;

import java.util.Set;

public final class CameraDescriptor {
    public final int lensFacing;
    public final Set supportedFeatures;

    public CameraDescriptor(int lensFacing, Set supportedFeatures) {
        this.lensFacing = lensFacing;
        this.supportedFeatures = supportedFeatures;
    }

    public int getLensFacing() {
        return lensFacing;
    }
}
