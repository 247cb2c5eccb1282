// Stand-in for a renamed CameraX internal (Futures.immediateFuture).
package unnamed;

public final class Results {
    private Results() {
    }

    public static ListenableResult immediate(Object value) {
        return new ListenableResult(value);
    }
}
