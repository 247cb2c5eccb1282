// Stand-in for a renamed merged lambda (CameraX TakePictureRequest delivery); kind 8 hands the captured image to the app's callback.
package unnamed;

import androidx.camera.core.ImageProxy;

public class g5 implements Runnable {
    public final int kind;
    public final fj request;
    public final ImageProxy image;

    public g5(int kind, fj request, ImageProxy image) {
        this.kind = kind;
        this.request = request;
        this.image = image;
    }

    @Override
    public void run() {
        request.callback.onCaptureSuccess(image);
    }
}
