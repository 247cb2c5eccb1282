// Stand-in for Media3's DefaultBandwidthMeter (renamed): bitrate estimate, sample counters and sample listeners.
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BandwidthEstimator {
    public interface Clock {
        long elapsedRealtime();
    }

    public interface SampleListener {
        void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate);
    }

    /** Used when no initial estimate is configured for a network type. */
    public static final long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1_000_000;

    public final Context context;
    public final boolean resetOnNetworkTypeChange;
    public final HashMap<Integer, Long> initialBitrateEstimates = new HashMap<>();
    public final CopyOnWriteArrayList<SampleListener> sampleListeners = new CopyOnWriteArrayList<>();
    public final Clock clock = SystemClock::elapsedRealtime;
    public final PercentileWindow percentileWindow = new PercentileWindow();
    public int networkType;
    public String countryCode;
    public long bitrateEstimate;
    public int streamCount;
    public long sampleStartTimeMs;
    public long sampleBytesTransferred;
    public long totalBytesTransferred;
    public long totalElapsedTimeMs;
    private long lastReportedBitrateEstimate = Long.MIN_VALUE;

    public BandwidthEstimator(Context context, boolean resetOnNetworkTypeChange) {
        this.context = context;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
    }

    /**
     * A network type with no entry goes straight to the default here, while Media3 first tries the
     * entry for the unknown network type.
     */
    public long initialBitrateFor(int networkType) {
        Long estimate = initialBitrateEstimates.get(networkType);
        return estimate != null ? estimate : DEFAULT_INITIAL_BITRATE_ESTIMATE;
    }

    /** Reports a sample unless it is empty and the estimate is unchanged since the last report. */
    public void maybeNotifySample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == lastReportedBitrateEstimate) {
            return;
        }
        lastReportedBitrateEstimate = bitrateEstimate;
        for (SampleListener listener : sampleListeners) {
            listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
        }
    }
}
