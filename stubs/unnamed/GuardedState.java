// Stand-in for a renamed library state (origin unclear): refreshed under its lock through the action it was given.
package unnamed;

public class GuardedState {
    public final Object lock = new Object();
    private final Runnable onRefresh;

    public GuardedState(Runnable onRefresh) {
        this.onRefresh = onRefresh;
    }

    public void refresh() {
        onRefresh.run();
    }
}
