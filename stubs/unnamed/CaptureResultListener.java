// Stand-in for a renamed CameraX camera2-pipe internal (Request.Listener).
package unnamed;

public interface CaptureResultListener {
    void onCaptureCompleted(CameraSession session, long frameNumber, CaptureResultHolder result);
}
