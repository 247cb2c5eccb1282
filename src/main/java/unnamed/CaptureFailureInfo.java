/*
 * Wraps one camera2 CaptureFailure. Its reason and whether an image was captured are copied at
 * construction, and the raw failure is handed back only to callers that ask for exactly its class.
 */
package unnamed;

import android.hardware.camera2.CaptureFailure;

public final class CaptureFailureInfo implements CaptureFailureDetails {
    public final boolean imageCaptured;
    public final CaptureFailure failure;
    public final int reason;

    public CaptureFailureInfo(CameraSession session, CaptureFailure failure) {
        // Fails with a NullPointerException when session is null; the session itself is not kept.
        session.getClass();
        this.failure = failure;
        failure.getFrameNumber();
        this.reason = failure.getReason();
        this.imageCaptured = failure.wasImageCaptured();
    }

    @Override
    public final Object unwrap(ClassRef clazz) {
        // Any ClassRef other than the one for CaptureFailure gets null rather than an exception.
        if (clazz.equals(ClassRefs.of(CaptureFailure.class))) {
            return failure;
        }
        return null;
    }

    @Override
    public final boolean isImageCaptured() {
        return imageCaptured;
    }

    @Override
    public final int getReason() {
        return reason;
    }
}
