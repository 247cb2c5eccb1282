// Stand-in for a renamed CameraX internal (Config).
package unnamed;

public final class CaptureOptions {
}
