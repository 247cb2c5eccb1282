package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Every setter ignores its input. Every async call returns an already-completed result.
 */
public final class NoopController implements CameraControls {
    @Override // unnamed.CameraControls
    public void addSessionSettings(SessionSettings settings) {
    }

    @Override // unnamed.CameraControls
    public final void clearOptions() {
    }

    @Override // unnamed.CameraControls
    public void applyOptions(CaptureOptions options) {
    }

    @Override // unnamed.CameraControls
    public void release() {
    }

    @Override // unnamed.CameraControls
    public void setFlashMode(int mode) {
    }

    @Override // unnamed.CameraControls
    public final CaptureOptions getOptions() {
        // This holds no options, so callers must handle null.
        return null;
    }

    @Override // unnamed.CameraControls
    public ListenableResult setZoomRatio(float ratio) {
        return NullResult.INSTANCE;
    }

    @Override // unnamed.CameraControls
    public ListenableResult enableTorch(boolean enabled) {
        return NullResult.INSTANCE;
    }

    @Override // unnamed.CameraControls
    public ListenableResult setLinearZoom(float zoom) {
        return NullResult.INSTANCE;
    }

    @Override // unnamed.CameraControls
    public ListenableResult setExposureIndex(int index) {
        // The exposure index is always reported as 0.
        return Results.immediate(0);
    }

    @Override // unnamed.CameraControls
    public ListenableResult cancelFocus() {
        return NullResult.INSTANCE;
    }

    @Override // unnamed.CameraControls
    public ListenableResult submitCaptureRequests(ArrayList requests, int mode, int type) {
        // No requests are run, and the result is always an empty list.
        return Results.immediate(Collections.EMPTY_LIST);
    }

    @Override // unnamed.CameraControls
    public ListenableResult startFocus(FocusRequest request) {
        // Focus always reports as unsuccessful.
        return Results.immediate(new FocusResult(false));
    }
}
