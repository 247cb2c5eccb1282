// Stand-in for a renamed merged lambda (CameraX TakePictureRequest delivery); kind 4 an error, 5 a postview bitmap, 6 saved files, each to the app's callback.
package unnamed;

import android.graphics.Bitmap;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

public class ResultDeliveryRunnable implements Runnable {
    public final int kind;
    public final TakePictureRequest request;
    public final Object value;

    public ResultDeliveryRunnable(int kind, TakePictureRequest request, Object value) {
        this.kind = kind;
        this.request = request;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                request.callback.onError((ImageCaptureException) value);
                return;
            case 5:
                request.callback.onPostviewBitmapAvailable((Bitmap) value);
                return;
            case 6:
                request.callback.onImageSaved((ImageCapture.OutputFileResults) value);
                return;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
