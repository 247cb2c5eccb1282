// Stand-in for Media3's ExoPlayerImpl.ComponentListener (renamed): the enclosing player.
package unnamed;

public class PlayerListenerBridge {
    public final PlayerImpl renderer;

    public PlayerListenerBridge(PlayerImpl renderer) {
        this.renderer = renderer;
    }
}
