// Stand-in for a CameraX camera2 capture-callback wrapper (renamed).
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureCallbackWrapper {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackWrapper(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
