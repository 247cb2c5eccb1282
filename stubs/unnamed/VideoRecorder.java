// Stand-in for a renamed CameraX internal (androidx.camera.video.Recorder): its executors, encoder session and settings.
package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class VideoRecorder {
    public final Executor executor;
    public final Executor sequentialExecutor;
    public final EncoderFactory encoderFactory;
    public final AtomicReference<MediaSettings> mediaSettingsSource = new AtomicReference<>(new MediaSettings());
    /** Encoder profiles by dynamic range; null when the camera reports none. */
    public Object capabilities;
    public boolean dataSpaceWorkaroundEnabled;
    public boolean persistentRecordingInProgress;
    public EncoderSession encoderSession;
    public VideoEncoderSettings videoEncoderSettings;
    public Object videoEncoder;
    public final ResolvableFuture<Void> released = ResolvableFuture.create();

    public VideoRecorder(Executor executor, Executor sequentialExecutor, EncoderFactory encoderFactory) {
        this.executor = executor;
        this.sequentialExecutor = sequentialExecutor;
        this.encoderFactory = encoderFactory;
        this.encoderSession = new EncoderSession(encoderFactory, sequentialExecutor, executor);
    }

    /** Completes once the previous video encoder has been released (safeToCloseVideoEncoder). */
    public ListenableFuture<Void> releaseFuture() {
        return released;
    }

    /** A persistent recording in progress needs a new encoder session for a new request. */
    public boolean needsReconfigure() {
        return persistentRecordingInProgress;
    }

    public static Object currentValue(Object source) {
        return ((AtomicReference) source).get();
    }
}
