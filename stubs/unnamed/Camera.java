// Stand-in for a renamed CameraX camera2-pipe internal (an open camera).
package unnamed;

public final class Camera {
}
