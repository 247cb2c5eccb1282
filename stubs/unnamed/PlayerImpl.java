// Stand-in for Media3's ExoPlayerImpl (renamed): the player's analytics collector.
package unnamed;

public class PlayerImpl {
    public final AnalyticsDispatcher analytics;

    public PlayerImpl(AnalyticsDispatcher analytics) {
        this.analytics = analytics;
    }
}
