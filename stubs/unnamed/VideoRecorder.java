// Stand-in for a renamed CameraX internal (androidx.camera.video.Recorder): its executors and encoder release.
package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class VideoRecorder {
    public final Executor executor;
    public final ResolvableFuture<Void> released = ResolvableFuture.create();

    public VideoRecorder(Executor executor) {
        this.executor = executor;
    }

    /** Completes once the previous video encoder has been released (safeToCloseVideoEncoder). */
    public ListenableFuture<Void> releaseFuture() {
        return released;
    }
}
