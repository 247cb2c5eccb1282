// Stand-in for a renamed CameraX camera2-pipe internal (a camera-open result).
package unnamed;

public interface CameraResult {
}
