// Stand-in for a renamed CameraX internal (TakePictureRequest): the app executor and the app's callbacks.
package unnamed;

import android.graphics.Bitmap;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

public class TakePictureRequest {
    public final Executor appExecutor;
    public final Callback callback;

    /**
     * Only an executor and one callback are kept in this stub, whereas CameraX's request also
     * carries output options, crop and rotation, with separate in-memory and on-disk callbacks.
     */
    public TakePictureRequest(Executor appExecutor, Callback callback) {
        this.appExecutor = appExecutor;
        this.callback = callback;
    }

    public interface Callback {
        void onPostviewBitmapAvailable(Bitmap bitmap);

        void onCaptureSuccess(ImageProxy image);

        void onImageSaved(ImageCapture.OutputFileResults results);

        void onError(ImageCaptureException error);
    }
}
