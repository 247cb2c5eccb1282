// Stand-in for a renamed CameraX internal (CameraControlInternal).
package unnamed;

import java.util.ArrayList;

public interface CameraControls {
    void addSessionSettings(SessionSettings settings);

    void clearOptions();

    void applyOptions(CaptureOptions options);

    void release();

    void setFlashMode(int mode);

    CaptureOptions getOptions();

    ListenableResult setZoomRatio(float ratio);

    ListenableResult enableTorch(boolean enabled);

    ListenableResult setLinearZoom(float zoom);

    ListenableResult setExposureIndex(int index);

    ListenableResult cancelFocus();

    ListenableResult submitCaptureRequests(ArrayList requests, int mode, int type);

    ListenableResult startFocus(FocusRequest request);
}
