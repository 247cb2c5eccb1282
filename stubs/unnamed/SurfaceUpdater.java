// Stand-in for a renamed CameraX internal (SessionConfig.Builder): the repeating capture callbacks and the single-camera ones.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SurfaceUpdater {
    public final Host host = new Host();
    public final List<Object> pendingCallbacks = new ArrayList<>();

    /** The capture-config builder that holds the repeating callbacks. */
    public static class Host {
        public final Object callbacks = new ArrayList<Object>();
    }
}
