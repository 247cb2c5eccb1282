// Stand-in for Media3's AudioRendererEventListener.EventDispatcher (renamed): the listener it forwards to.
package unnamed;

public class AudioEventDispatcher {
    public final PlayerListenerBridge listener;

    public AudioEventDispatcher(PlayerListenerBridge listener) {
        this.listener = listener;
    }
}
