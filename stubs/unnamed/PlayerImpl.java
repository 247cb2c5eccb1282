// Stand-in for Media3's ExoPlayerImpl (renamed): the player's analytics collector, listener set, timeline
// and the period now playing.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class PlayerImpl implements PlayerHandle {
    public final AnalyticsDispatcher analytics;
    public final CopyOnWriteArrayList<Consumer<EventPayload>> eventListeners = new CopyOnWriteArrayList<>();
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
