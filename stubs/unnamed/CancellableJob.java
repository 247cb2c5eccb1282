// Stand-in for kotlinx-coroutines' JobImpl (renamed): cancels the real Job it wraps.
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public class CancellableJob implements Cancellable {
    public final Job job;

    public CancellableJob(Job job) {
        this.job = job;
    }

    @Override
    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }
}
