// Stand-in for renamed CameraX Futures helpers (addCallback, nonCancellationPropagating).
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class FutureHelpers {
    private FutureHelpers() {
    }

    /** Calls back on the executor once the future is done, with its value or its failure. */
    public static void addCallback(ListenableFuture<?> future, FutureCallback callback, Executor executor) {
        future.addListener(() -> {
            Object value;
            try {
                value = future.get();
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (Throwable t) {
                callback.onFailure(t);
                return;
            }
            callback.onSuccess(value);
        }, executor);
    }

    /** A view of the future whose cancel() does not reach it. */
    public static PendingResult wrap(CompletionFuture future) {
        return new PendingResult() {
            private volatile boolean cancelled;

            @Override
            public void addListener(Runnable listener, Executor executor) {
                future.addListener(listener, executor);
            }

            // Cancelling only sets a flag in this stub: get() still goes to the wrapped future and
            // listeners stay attached to it. In CameraX's nonCancellationPropagating, the
            // cancelled result instead throws CancellationException from get() and runs its
            // listeners.
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                cancelled = true;
                return true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }

            @Override
            public boolean isDone() {
                return cancelled || future.isDone();
            }

            @Override
            public Object get() throws InterruptedException, ExecutionException {
                return future.get();
            }

            @Override
            public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return future.get(timeout, unit);
            }
        };
    }
}
