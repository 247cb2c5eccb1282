/*
 * Executor that passes every command directly to the wrapped ExecutorService, which decides where
 * it runs; the CallDirectoryHandler passed in is kept in the guard field.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class WrappedExecutor implements Executor {
    public final Executor delegate;
    public final CallDirectoryHandler guard;

    public WrappedExecutor(ExecutorService executor, CallDirectoryHandler guard) {
        this.delegate = executor;
        this.guard = guard;
    }

    @Override
    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }
}
