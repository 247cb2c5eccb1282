// Stand-in for a renamed library internal (unidentified): schedules session tasks on an executor. (Split from the OkHttp TaskScheduler.)
package unnamed;

import java.util.concurrent.Executor;

public class SessionScheduler {
    public final Executor executor;

    public SessionScheduler(Executor executor) {
        this.executor = executor;
    }

    public void schedule(SessionTask task) {
        executor.execute(task);
    }
}
