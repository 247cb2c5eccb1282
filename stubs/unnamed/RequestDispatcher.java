// Stand-in for a renamed library dispatcher (origin unclear): processes the latest pending request on a scheduled task.
package unnamed;

import java.util.function.Consumer;

public class RequestDispatcher {
    public final Object lock = new Object();
    public Runnable scheduledTask;
    public PendingRequest pendingRequest;
    private final Consumer<PendingRequest> handler;

    public RequestDispatcher(Consumer<PendingRequest> handler) {
        this.handler = handler;
    }

    public void process(PendingRequest request) {
        handler.accept(request);
    }
}
