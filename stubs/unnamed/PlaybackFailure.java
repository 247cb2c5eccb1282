// Stand-in for Media3's ExoPlaybackException (renamed): a playback error.
package unnamed;

public class PlaybackFailure extends Exception {
    public PlaybackFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
