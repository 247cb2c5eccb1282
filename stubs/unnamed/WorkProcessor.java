// Stand-in for a renamed WorkManager internal (Processor): the running workers by id and the execution listeners.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class WorkProcessor {
    public static final String TAG = "Processor";
    public final Object lock = new Object();
    public final Object listeners = new ArrayList<WorkExecutionListener>();
    public final Map<String, WorkRunner> workers = new HashMap<>();
    /** Makes the runner for a token's work. */
    public final Function<WorkToken, WorkRunner> runnerFactory;

    public WorkProcessor(Function<WorkToken, WorkRunner> runnerFactory) {
        this.runnerFactory = runnerFactory;
    }

    public WorkRunner getWorker(String workSpecId) {
        return workers.get(workSpecId);
    }

    public WorkRunner removeWorker(String workSpecId) {
        return workers.remove(workSpecId);
    }

    /** Registers a runner for the token's work unless one is running; false when already running. */
    public boolean startWork(WorkToken token, WorkExtras extras) {
        synchronized (lock) {
            String id = token.id.workSpecId;
            if (workers.containsKey(id)) {
                return false;
            }
            workers.put(id, runnerFactory.apply(token));
            return true;
        }
    }
}
