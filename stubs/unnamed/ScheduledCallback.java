// Stand-in for a renamed library internal (unidentified): a scheduled callback that fires once.
package unnamed;

public class ScheduledCallback {
    public final Runnable action;
    public boolean fired;

    public ScheduledCallback(Runnable action) {
        this.action = action;
    }

    public static void fire(ScheduledCallback callback) {
        if (!callback.fired) {
            callback.fired = true;
            callback.action.run();
        }
    }
}
