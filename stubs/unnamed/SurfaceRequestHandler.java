// Stand-in for a renamed CameraX internal (Recorder.SetupVideoTask): the state of one video setup and its retries.
package unnamed;

import java.util.concurrent.Future;

public class SurfaceRequestHandler {
    public final VideoRecorder recorder;
    public final VideoSurfaceRequest request;
    public final InputTimebase settings;
    public boolean closed;
    public int retryCount;
    /** Schedules the next setup attempt after a failed one. */
    public Runnable retry;
    /** The scheduled retry, if any. */
    public Future retryFuture;

    public SurfaceRequestHandler(VideoRecorder recorder, VideoSurfaceRequest request, InputTimebase settings) {
        this.recorder = recorder;
        this.request = request;
        this.settings = settings;
    }
}
