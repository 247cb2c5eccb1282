// Stand-in for a renamed merged lambda (CameraX Recorder.SetupVideoTask callback); kind 24 hands the encoder to the recorder, or retries the setup up to 3 times.
package unnamed;

public class SessionConfiguredCallback implements FutureCallback {
    static final int MAX_RETRIES = 3;
    public final int kind;
    public final SurfaceRequestHandler handler;
    public final EncoderSession session;

    public SessionConfiguredCallback(int kind, SurfaceRequestHandler handler, EncoderSession session) {
        this.kind = kind;
        this.handler = handler;
        this.session = session;
    }

    @Override
    public void onSuccess(Object encoder) {
        handler.recorder.videoEncoder = encoder;
    }

    @Override
    public void onFailure(Throwable t) {
        if (!handler.closed && handler.retryCount < MAX_RETRIES && handler.retry != null) {
            handler.retryCount++;
            handler.retry.run();
        }
    }
}
