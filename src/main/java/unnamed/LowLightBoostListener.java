/*
 * Watches completed camera captures and reports the low-light boost state to its controller as 1
 * when active and 0 otherwise. It does nothing below Android 15 (VANILLA_ICE_CREAM), when the
 * controller has no session, or when boosting is disabled.
 */
package unnamed;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureResult;
import android.os.Build;

public final class LowLightBoostListener implements CaptureResultListener {
    public final LowLightBoostController owner;

    public LowLightBoostListener(LowLightBoostController lowLightBoostController) {
        this.owner = lowLightBoostController;
    }

    @Override
    public final void onCaptureCompleted(CameraSession cameraSession, long j, CaptureResultHolder captureResultHolder) {
        Integer num;
        // CONTROL_LOW_LIGHT_BOOST_STATE exists only from this API level, so the key must not be
        // read on older devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        LowLightBoostController controller = this.owner;
        // The session and enabled checks come first, so no metadata is read while boosting is off.
        if (controller.session == null || !controller.enabled) {
            return;
        }
        CaptureMetadata captureMetadata = captureResultHolder.metadata;
        CaptureResult.Key<Integer> key = CaptureResult.CONTROL_LOW_LIGHT_BOOST_STATE;
        // These getClass calls throw on a null key or null metadata before the map is read.
        key.getClass();
        captureMetadata.getClass();
        Object obj = captureMetadata.values.get(key);
        if (obj != null && (num = (Integer) obj) != null) {
            // Only the active state maps to 1; any other value becomes 0. A missing key leaves the state
            // unchanged.
            controller.updateState(controller.cameraId, num.intValue() == CameraMetadata.CONTROL_LOW_LIGHT_BOOST_STATE_ACTIVE ? 1 : 0);
        }
    }
}
