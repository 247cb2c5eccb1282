// Stand-in for a renamed library dispatcher (origin unclear): keeps the latest request and processes it on a scheduled task.
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class RequestDispatcher {
    public final Object lock = new Object();
    public Runnable scheduledTask;
    public PendingRequest pendingRequest;
    private final Executor executor;
    private final Consumer<PendingRequest> handler;

    public RequestDispatcher(Executor executor, Consumer<PendingRequest> handler) {
        this.executor = executor;
        this.handler = handler;
    }

    /** Replaces any request not yet processed; schedules a task unless one is pending. */
    public void dispatch(DispatchRequest request) {
        Runnable task = null;
        synchronized (lock) {
            pendingRequest = request;
            if (scheduledTask == null) {
                task = scheduledTask = new TaskRunnable(this, 20);
            }
        }
        if (task != null) {
            executor.execute(task);
        }
    }

    public void process(PendingRequest request) {
        handler.accept(request);
    }
}
