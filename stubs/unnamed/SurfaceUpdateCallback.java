// Stand-in for a renamed CameraX internal (CameraCaptureCallback).
package unnamed;

public class SurfaceUpdateCallback {
}
