// Stand-in for a renamed CameraX video internal (EncoderImpl): shifts input times by the time spent paused.
package unnamed;

public class CodecEncoder {
    public boolean rawTimestamps;
    public long totalPausedDurationUs;

    public long adjustTimestamp(long timeUs) {
        return timeUs - totalPausedDurationUs;
    }
}
