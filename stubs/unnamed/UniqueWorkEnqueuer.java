// Stand-in for WorkManager's WorkContinuationImpl as renamed: enqueues requests as unique work.
package unnamed;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;

public final class UniqueWorkEnqueuer {
    private final WorkManagerImpl workManager;
    private final String name;
    private final ExistingWorkPolicy policy;
    private final List<OneTimeWorkRequest> requests;

    public UniqueWorkEnqueuer(WorkManagerImpl workManager, String name, ExistingWorkPolicy policy, List<OneTimeWorkRequest> requests, int unused) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /**
     * Each call hands the requests to enqueueUniqueWork again and returns nothing, whereas
     * WorkContinuationImpl enqueues once, warns on repeats, and returns an Operation.
     */
    public void enqueue() {
        workManager.enqueueUniqueWork(name, policy, requests);
    }
}
