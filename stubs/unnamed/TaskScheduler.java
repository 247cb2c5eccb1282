// Stand-in for a renamed OkHttp internal (TaskRunner): hands out task queues.
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class TaskScheduler {
    public ConcurrentLinkedQueue<Runnable> newQueue() {
        return new ConcurrentLinkedQueue<>();
    }
}
