// Stand-in for a renamed Media3 internal (MediaPeriodQueue): its analytics collector.
package unnamed;

public class PlaybackDelegate {
    public final PlaybackAnalytics analyticsCollector;

    public PlaybackDelegate(PlaybackAnalytics analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
