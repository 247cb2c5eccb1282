// Stand-in for a renamed CameraX internal (VideoEncoderSession's configure callback): a failed configure releases the session.
package unnamed;

public class EncoderSessionCallback implements FutureCallback {
    public final EncoderSession session;

    public EncoderSessionCallback(EncoderSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onFailure(Throwable t) {
        session.state = EncoderSessionState.RELEASED;
        if (session.releasedCompleter != null) {
            session.releasedCompleter.complete(null);
        }
    }
}
