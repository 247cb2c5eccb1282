// Stand-in for a renamed CameraX camera2-pipe internal (a camera session token).
package unnamed;

public final class SessionToken {
}
