// Stand-in for a renamed library listener (origin unclear): refreshes through the action it was given.
package unnamed;

public class RefreshTarget {
    private final Runnable onRefresh;

    public RefreshTarget(Runnable onRefresh) {
        this.onRefresh = onRefresh;
    }

    public void refresh() {
        onRefresh.run();
    }
}
