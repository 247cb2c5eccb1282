// Stand-in for a renamed Media3 internal (CameraMotionListener).
package unnamed;

public interface CameraMotionListener {
    void reset();

    void onCameraMotion();
}
