// Stand-in for a renamed merged lambda (CameraX VideoEncoderSession.configure resolver); kind 14 makes the encoder, gives the request its surface and completes with the encoder.
package unnamed;

import java.util.concurrent.Executor;

public class EncoderConfigureTask {
    public final EncoderSession session;
    public final VideoSurfaceRequest request;
    public final VideoEncoderSettings settings;
    public final int kind;

    public EncoderConfigureTask(EncoderSession session, VideoSurfaceRequest request, VideoEncoderSettings settings, int kind) {
        this.session = session;
        this.request = request;
        this.settings = settings;
        this.kind = kind;
    }

    public Object attachCompleter(FutureCompleter completer) {
        Object encoder = session.encoderFactory.createEncoder((Executor) session.executor, settings);
        session.encoder = encoder;
        request.surfaceFuture.set(encoder);
        session.state = EncoderSessionState.READY;
        completer.complete(encoder);
        return "ConfigureVideoEncoderFuture " + session;
    }
}
