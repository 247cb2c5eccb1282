// Stand-in for the camera-pipe presence source's resources (renamed).
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class PipelineResources {
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final FrameCollector frameCollector = new FrameCollector();
    public final SharedState cameraIdState = new SharedState();
    public final LazyValue lazyClient;

    public PipelineResources(LazyValue lazyClient) {
        this.lazyClient = lazyClient;
    }
}
