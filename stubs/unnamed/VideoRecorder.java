// Stand-in for a renamed CameraX internal (androidx.camera.video.Recorder): its executors, encoder session and settings.
package unnamed;

import androidx.camera.video.VideoOutput.SourceState;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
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
    /** The video source's state. */
    public SourceState sourceState = SourceState.INACTIVE;
    /** The pending stop after the source stopped streaming. */
    public Future sourceNonStreamingTimeout;
    /** The video encoder, told when its source stops. */
    public EncoderImpl videoEncoderImpl;
    /** The active surface, null when none. */
    public Object activeSurface;
    /** The setup task that may retry. */
    public SurfaceRequestHandler setupVideoTask;
    /** Whether a reset is needed before the next start. */
    public boolean needsResetBeforeNextStart;
    /** The recording in progress. */
    public RecordingRecord inProgressRecording;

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

    public static void notifyEncoderSourceStopped(EncoderImpl encoder) {
        encoder.signalSourceStopped();
    }

    /** Resets the video side: the encoder and its session are let go. */
    public void reset(boolean videoOnly) {
        videoEncoderImpl = null;
        videoEncoder = null;
        encoderSession = new EncoderSession(encoderFactory, sequentialExecutor, executor);
    }

    /** Ends the in-progress recording with an error. */
    public void finalizeRecording(RecordingRecord recording, int error, Throwable cause) {
        if (inProgressRecording == recording) {
            inProgressRecording = null;
        }
        recording.eventListener.accept(new RecordEvent(error, cause));
    }

    public static Object currentValue(Object source) {
        return ((AtomicReference) source).get();
    }
}
