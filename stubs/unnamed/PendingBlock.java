// Stand-in for a renamed library block (origin unclear): runs the work it was given.
package unnamed;

public class PendingBlock {
    private final Runnable work;

    public PendingBlock(Runnable work) {
        this.work = work;
    }

    public void run() {
        work.run();
    }
}
