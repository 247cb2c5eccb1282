// Stand-in for a renamed Guava/CameraX helper (Futures.immediateFailedFuture); split from the WorkManager FailedResult.
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class FailedFuture implements PendingResult {
    public final Throwable cause;
    public final int kind;

    public FailedFuture(Throwable cause, int kind) {
        this.cause = cause;
        this.kind = kind;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // Guava logs a RuntimeException thrown by execute; this stub lets it propagate.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() throws ExecutionException {
        throw new ExecutionException(cause);
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws ExecutionException {
        throw new ExecutionException(cause);
    }
}
