// Stand-in for a renamed library internal (unidentified): a controller that moves on once it is ready and started.
package unnamed;

public class StagedController {
    public boolean ready;
    public StageState state = StageState.CREATED;
    public final Runnable next;

    public StagedController(Runnable next) {
        this.next = next;
    }

    public void advance() {
        next.run();
    }
}
