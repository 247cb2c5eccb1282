// Stand-in for WorkManager's OneTimeWorkRequest.Builder as renamed: builds the real request from the spec.
package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;

public final class OneTimeRequestBuilder extends RequestBuilder {
    private final Class<? extends ListenableWorker> workerClass;

    public OneTimeRequestBuilder(Class<? extends ListenableWorker> workerClass) {
        this.workerClass = workerClass;
    }

    @Override
    public Object build() {
        WorkSpec spec = (WorkSpec) workSpec;
        // Copies only the input and the expedited policy, unlike WorkManager's builder, which
        // builds from the whole spec.
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass).setInputData(spec.input);
        if (spec.expedited) builder.setExpedited(spec.outOfQuotaPolicy);
        return builder.build();
    }
}
