// Stand-in for Media3's player audio state (renamed): the session id and the handler it is applied on.
package unnamed;

import java.util.function.IntConsumer;

public class AudioController {
    public Integer audioSessionId;
    public final HandlerWrapper handlerProxy;
    private final IntConsumer sessionIdListener;

    public AudioController(HandlerWrapper handlerProxy, IntConsumer sessionIdListener) {
        this.handlerProxy = handlerProxy;
        this.sessionIdListener = sessionIdListener;
    }

    /** Applies a generated session id on the player's thread. */
    public void applySessionId(int sessionId) {
        sessionIdListener.accept(sessionId);
    }
}
