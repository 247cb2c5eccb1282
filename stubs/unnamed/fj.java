// Stand-in for a renamed CameraX internal (TakePictureRequest): the app executor and the app's callbacks.
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

public class fj {
    public final Executor c;
    public final Callback callback;

    public fj(Executor c, Callback callback) {
        this.c = c;
        this.callback = callback;
    }

    public interface Callback {
        void onPostviewBitmapAvailable(Bitmap bitmap);

        void onCaptureSuccess(AutoCloseable image);

        void onImageSaved(nk1 results);

        void onError(rk1 error);
    }
}
