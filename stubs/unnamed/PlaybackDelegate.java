// Stand-in for a renamed Media3 internal (MediaPeriodQueue): its analytics collector.
package unnamed;

public class PlaybackDelegate {
    public final AnalyticsDispatcher analyticsCollector;

    public PlaybackDelegate(AnalyticsDispatcher analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
