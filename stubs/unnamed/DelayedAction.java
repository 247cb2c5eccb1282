// Stand-in for a renamed library internal (unidentified): an action run later.
package unnamed;

public class DelayedAction {
    public final Runnable action;

    public DelayedAction(Runnable action) {
        this.action = action;
    }

    public void perform() {
        action.run();
    }
}
