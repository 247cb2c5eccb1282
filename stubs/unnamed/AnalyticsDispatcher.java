// Stand-in for Media3's DefaultAnalyticsCollector (renamed): its media-period queue tracker and player.
package unnamed;

public class AnalyticsDispatcher {
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public PlayerHandle player;
}
