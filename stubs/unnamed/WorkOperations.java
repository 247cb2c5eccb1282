// Stand-in for WorkManager's CancelWorkRunnable (renamed): cancels work by id.
package unnamed;

import java.util.concurrent.Future;

public final class WorkOperations {
    private WorkOperations() {
    }

    public static void runForId(WorkRequestOwner owner, String id) {
        Future<?> work;
        synchronized (owner.work) {
            work = owner.work.remove(id);
        }
        if (work != null) {
            work.cancel(true);
        }
    }
}
