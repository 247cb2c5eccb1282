// Stand-in for a renamed library job (origin unclear): runs its work when executed.
package unnamed;

public class ScheduledJob {
    private final Runnable work;

    public ScheduledJob(Runnable work) {
        this.work = work;
    }

    public void execute() {
        work.run();
    }
}
