// Stand-in for a renamed Media3 internal (DecoderOutputBuffer): decoded output that goes back to its decoder on release.
package unnamed;

public class OutputSampleBuffer {
    private final BufferedDecoder owner;
    public long timeUs;
    public int flags;
    public boolean skipped;

    public OutputSampleBuffer(BufferedDecoder owner) {
        this.owner = owner;
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
        skipped = false;
    }

    public final void addFlag(int flag) {
        flags |= flag;
    }

    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
