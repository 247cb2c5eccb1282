// Stand-in for a renamed CameraX camera2-pipe internal (request metadata).
package unnamed;

public final class CameraSession {
}
