// Stand-in for a renamed CameraX internal (VideoEncoderSession): one encoder's state, request and release futures.
package unnamed;

import java.util.concurrent.Executor;

/**
 * Holds only state; unlike CameraX's session, it has no configure or release methods.
 */
public class EncoderSession {
    public final EncoderFactory encoderFactory;
    public final Executor sequentialExecutor;
    public final Object executor;
    public Object state = EncoderSessionState.NOT_INITIALIZED;
    public Object surfaceRequest;
    public Object encoder;
    public FutureCompleter releasedCompleter;
    public CompletionFuture releasedFuture;
    public FutureCompleter readyToReleaseCompleter;
    public CompletionFuture readyToReleaseFuture;

    public EncoderSession(EncoderFactory encoderFactory, Executor sequentialExecutor, Executor executor) {
        this.encoderFactory = encoderFactory;
        this.sequentialExecutor = sequentialExecutor;
        this.executor = executor;
    }
}
