// Stand-in for WorkManager's WorkSpec as its renamed request builder fills it: input, expedited, quota policy.
package unnamed;

import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;

public final class WorkSpec {
    public Data input = Data.EMPTY;
    public boolean expedited;
    public OutOfQuotaPolicy outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
}
