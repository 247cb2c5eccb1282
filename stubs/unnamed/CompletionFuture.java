// Stand-in for a renamed AndroidX concurrent-futures/CameraX internal (CallbackToFutureAdapter.SafeFuture): the future a completer completes.
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class CompletionFuture extends AbstractResolvableFuture {
    public final FutureCompleter completer;

    public CompletionFuture(FutureCompleter completer) {
        this.completer = completer;
    }

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    public boolean failWith(Throwable error) {
        return super.setException(error);
    }
}
