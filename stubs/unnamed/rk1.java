// Stand-in for a renamed CameraX internal (ImageCaptureException).
package unnamed;

public class rk1 extends Exception {
    public final int imageCaptureError;

    public rk1(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }
}
