// Stand-in for the flutter_webrtc plug-in's CameraRegionUtils (host plug-in); a(int) is its compiled lambda.
package com.cloudwebrtc.webrtc.video.camera;

import android.hardware.camera2.CaptureRequest;

public final class CameraRegionUtils {
    private CameraRegionUtils() {
    }

    /** Keeps distortion-correction modes other than OFF. */
    public static boolean a(int mode) {
        return mode != CaptureRequest.DISTORTION_CORRECTION_MODE_OFF;
    }
}
