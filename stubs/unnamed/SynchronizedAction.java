// Stand-in for a renamed library action (origin unclear): a tracker prepared before its guarded state is refreshed.
package unnamed;

public class SynchronizedAction {
    public interface Tracker {
        void prepare();
    }

    public final Tracker tracker;
    public final GuardedState state;

    public SynchronizedAction(Tracker tracker, GuardedState state) {
        this.tracker = tracker;
        this.state = state;
    }
}
