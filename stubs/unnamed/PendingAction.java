// Stand-in for a renamed library action (origin unclear): performs the work it was given.
package unnamed;

public class PendingAction {
    private final Runnable work;

    public PendingAction(Runnable work) {
        this.work = work;
    }

    public void perform() {
        work.run();
    }
}
