/*
 * A CameraControls implementation that does nothing. Setters and lifecycle calls ignore their
 * input. getOptions returns null. Each request method returns an already finished result:
 * NullResult.INSTANCE for zoom, torch and cancelFocus; 0 for the exposure index; an empty list for
 * capture requests; and a FocusResult built with false for startFocus.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class NoopController implements CameraControls {
    @Override
    public void addSessionSettings(SessionSettings settings) {
    }

    @Override
    public final void clearOptions() {
    }

    @Override
    public void applyOptions(CaptureOptions options) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setFlashMode(int mode) {
    }

    @Override
    public final CaptureOptions getOptions() {
        // Callers get null rather than an empty options object.
        return null;
    }

    @Override
    public ListenableResult setZoomRatio(float ratio) {
        return NullResult.INSTANCE;
    }

    @Override
    public ListenableResult enableTorch(boolean enabled) {
        return NullResult.INSTANCE;
    }

    @Override
    public ListenableResult setLinearZoom(float zoom) {
        return NullResult.INSTANCE;
    }

    @Override
    public ListenableResult setExposureIndex(int index) {
        // The exposure request succeeds at once with the value 0, whatever index was asked for.
        return Results.immediate(0);
    }

    @Override
    public ListenableResult cancelFocus() {
        return NullResult.INSTANCE;
    }

    @Override
    public ListenableResult submitCaptureRequests(ArrayList requests, int mode, int type) {
        // No request is sent; the result is an empty list, whatever requests, mode and type were
        // given.
        return Results.immediate(Collections.EMPTY_LIST);
    }

    @Override
    public ListenableResult startFocus(FocusRequest request) {
        // Focus completes immediately, with false passed to the FocusResult.
        return Results.immediate(new FocusResult(false));
    }
}
