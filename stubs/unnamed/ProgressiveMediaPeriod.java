// Stand-in for a renamed Media3 internal (ProgressiveMediaPeriod): seek map, duration, live flag, data type and preparation.
package unnamed;

public class ProgressiveMediaPeriod {
    public Object icyHeaders;
    public SeekMap seekMap;
    public long durationUs;
    public boolean isLengthKnown;
    public boolean isLive;
    public int dataType;
    public boolean prepared;
    public SourceInfoListener listener;
    public boolean prepareFinished;

    /** Preparation finishes once a seek map is known. */
    public void maybeFinishPrepare() {
        if (seekMap != null) {
            prepareFinished = true;
        }
    }

    public interface SourceInfoListener {
        void onSourceInfoRefreshed(long durationUs, SeekMap seekMap, boolean isLive);
    }
}
