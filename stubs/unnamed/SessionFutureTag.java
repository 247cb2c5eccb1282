// Stand-in for a renamed CameraX video internal (a completer tag class).
package unnamed;

public final class SessionFutureTag {
}
