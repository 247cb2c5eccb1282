// Stand-in for a renamed Media3 internal (DefaultAnalyticsCollector.MediaPeriodQueueTracker): the queue and its playing, reading and current periods.
package unnamed;

public class PeriodQueueTracker {
    public Object queue;
    public Object playingPeriod;
    public Object readingPeriod;
    public Object currentPeriod;
    public final TimelinePeriod period = new TimelinePeriod();
    public Object timeline;

    /** The queued period the player is in, else the playing period when it matches, else null. */
    public static PeriodId findCurrentPeriod(PlayerHandle player, ImmutablePeriodList queue, PeriodId playingPeriod, TimelinePeriod period) {
        Object uid = player.currentPeriodUid();
        if (uid == null) {
            return null;
        }
        for (Object id : queue.items) {
            if (uid.equals(((PeriodId) id).periodUid)) {
                return (PeriodId) id;
            }
        }
        if (queue.items.isEmpty() && playingPeriod != null && uid.equals(playingPeriod.periodUid)) {
            return playingPeriod;
        }
        return null;
    }

    public void updateTimeline(Object timeline) {
        this.timeline = timeline;
    }
}
