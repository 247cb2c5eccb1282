// Stand-in for a renamed WorkManager internal (WorkerWrapper): the work it runs.
package unnamed;

public class WorkRunner {
    public final WorkSpec workSpec;

    public WorkRunner(WorkSpec workSpec) {
        this.workSpec = workSpec;
    }
}
