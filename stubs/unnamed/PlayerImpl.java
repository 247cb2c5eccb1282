// Stand-in for Media3's ExoPlayerImpl (renamed): the player's analytics collector, its timeline and the period now playing.
package unnamed;

public class PlayerImpl implements PlayerHandle {
    public final AnalyticsDispatcher analytics;
    public Object timeline;
    public Object periodUid;

    public PlayerImpl(AnalyticsDispatcher analytics) {
        this.analytics = analytics;
    }

    public Object currentTimeline() {
        return timeline;
    }

    @Override
    public Object currentPeriodUid() {
        return periodUid;
    }
}
