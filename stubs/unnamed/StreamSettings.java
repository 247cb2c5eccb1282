// Stand-in for a renamed CameraX internal (stream settings with their supported sizes).
package unnamed;

import java.util.List;

public final class StreamSettings {
    public final List supportedSizes;

    public StreamSettings(List supportedSizes) {
        this.supportedSizes = supportedSizes;
    }
}
