// Stand-in for a renamed CameraX camera2-pipe internal (a capture request's completion).
package unnamed;

public final class CaptureResult {
}
