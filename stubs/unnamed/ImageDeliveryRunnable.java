// Stand-in for a renamed merged lambda (CameraX TakePictureRequest delivery); kind 8 hands the captured image to the app's callback.
package unnamed;

import androidx.camera.core.ImageProxy;

public class ImageDeliveryRunnable implements Runnable {
    public final int kind;
    public final TakePictureRequest request;
    public final ImageProxy image;

    public ImageDeliveryRunnable(int kind, TakePictureRequest request, ImageProxy image) {
        this.kind = kind;
        this.request = request;
        this.image = image;
    }

    @Override
    public void run() {
        request.callback.onCaptureSuccess(image);
    }
}
