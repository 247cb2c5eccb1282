// Stand-in for a renamed camera internal (unidentified): registers an availability callback with the CameraManager.
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

public class CameraAvailabilityTracker {
    private final CameraManager cameraManager;
    public CameraManager.AvailabilityCallback callback;

    public CameraAvailabilityTracker(Context context) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** Replaces the registered callback; null only unregisters. */
    public void setCallback(CameraManager.AvailabilityCallback callback) {
        if (this.callback != null) {
            cameraManager.unregisterAvailabilityCallback(this.callback);
        }
        this.callback = callback;
        if (callback != null) {
            cameraManager.registerAvailabilityCallback(callback, new Handler(Looper.getMainLooper()));
        }
    }
}
