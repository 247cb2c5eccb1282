// Stand-in for a renamed library holder (origin unclear): owns a completable job.
package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

public class TaskOwner {
    public final CompletableJob task = JobKt.Job(null);
}
