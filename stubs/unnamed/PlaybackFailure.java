// Stand-in for a renamed Media3 internal (ExoPlaybackException): a playback error.
package unnamed;

public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message) {
        super(message);
    }

    public PlaybackFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
