// Stand-in for CameraX's CameraX instance as renamed with the presence pipeline: resources, handler thread, executor.
package unnamed;

import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class PresencePipeline {
    public final PipelineResources resources;
    public final HandlerThread handlerThread;
    public final Executor executor;

    public PresencePipeline(PipelineResources resources, HandlerThread handlerThread, Executor executor) {
        this.resources = resources;
        this.handlerThread = handlerThread;
        this.executor = executor;
    }
}
