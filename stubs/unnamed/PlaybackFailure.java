// Stand-in for a renamed Media3 internal (ExoPlaybackException).
package unnamed;

public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message) {
        super(message);
    }
}
