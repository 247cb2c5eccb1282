// Stand-in for a renamed CameraX internal (FocusMeteringAction).
package unnamed;

public final class FocusRequest {
}
