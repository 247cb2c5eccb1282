// Stand-in for a renamed Media3 internal (DefaultAnalyticsCollector): its queue tracker and player.
package unnamed;

public class PlaybackAnalytics {
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public PlayerHandle player;
}
