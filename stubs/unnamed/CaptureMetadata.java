// Stand-in for a renamed CameraX camera2-pipe internal (capture metadata values by key).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class CaptureMetadata {
    public final Map values = new HashMap();
}
