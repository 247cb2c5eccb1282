// Stand-in for a renamed WorkManager internal (WorkSpec): the id and generation of a work request, and
// what a renamed request builder fills in (input, expedited, quota policy).
package unnamed;

import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;

public class WorkSpec {
    public final String id;
    public final int generation;
    public Data input = Data.EMPTY;
    public boolean expedited;
    public OutOfQuotaPolicy outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;

    public WorkSpec(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }
}
