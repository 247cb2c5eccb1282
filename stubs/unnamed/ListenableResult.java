// Stand-in for a renamed Guava/AndroidX future (ListenableFuture) that is already complete with its value.
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class ListenableResult implements ListenableFuture {
    private final Object value;

    public ListenableResult(Object value) {
        this.value = value;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // A RuntimeException thrown by the executor propagates from this stub, whereas Guava's
        // immediate futures log it and return.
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
    public Object get() {
        return value;
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        return value;
    }
}
