// Stand-in for CameraX video's AudioSourceAccessException (renamed).
package unnamed;

public class AudioSourceException extends Exception {
    public AudioSourceException(String message) {
        super(message);
    }
}
