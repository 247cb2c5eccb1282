// Stand-in for a renamed CameraX internal (Futures.immediateFuture(null)).
package unnamed;

public final class NullResult {
    public static final ListenableResult INSTANCE = new ListenableResult(null);

    private NullResult() {
    }
}
