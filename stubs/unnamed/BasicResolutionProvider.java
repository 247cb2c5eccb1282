// Stand-in for a renamed CameraX internal (the default resolution filter): keeps the sizes it is given.
package unnamed;

import java.util.List;

public final class BasicResolutionProvider implements ResolutionProvider {
    @Override
    public List getSizes(StreamSettings config) {
        return config.supportedSizes;
    }
}
