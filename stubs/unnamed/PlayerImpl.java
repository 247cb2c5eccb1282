// Stand-in for Media3's ExoPlayerImpl (renamed): the player's analytics collector and listener set.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class PlayerImpl {
    public final AnalyticsDispatcher analytics;
    public final CopyOnWriteArrayList<Consumer<EventPayload>> eventListeners = new CopyOnWriteArrayList<>();

    public PlayerImpl(AnalyticsDispatcher analytics) {
        this.analytics = analytics;
    }
}
