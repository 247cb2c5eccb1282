// Stand-in for a renamed AndroidX concurrent-futures/CameraX internal (CallbackToFutureAdapter.Completer): completes or fails its future once.
package unnamed;

public final class FutureCompleter {
    public Object tag;
    public CompletionFuture future;
    public SettableResult cancellation;

    public boolean complete(Object value) {
        return future != null && future.set(value);
    }

    public boolean fail(Throwable error) {
        return future != null && future.failWith(error);
    }
}
