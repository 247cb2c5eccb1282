// Stand-in for a renamed Media3 internal (DecoderException).
package unnamed;

public class MediaDecodeException extends Exception {
    public MediaDecodeException(String message) {
        super(message);
    }

    public MediaDecodeException(Throwable cause) {
        super(cause);
    }
}
