// Stand-in for a renamed Media3 internal (DecoderInputBuffer): a sample's data, time and flags.
package unnamed;

import java.nio.ByteBuffer;

/**
 * Unlike Media3's buffer, clear() here also zeroes timeUs, which Media3 keeps.
 */
public class DecoderInputBuffer {
    public final int bufferReplacementMode;
    public ByteBuffer data;
    public long timeUs;
    public int flags;

    public DecoderInputBuffer(int bufferReplacementMode) {
        this.bufferReplacementMode = bufferReplacementMode;
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
        if (data != null) {
            data.clear();
        }
    }

    public final boolean isFlagSet(int flag) {
        return (flags & flag) == flag;
    }

    public final void flip() {
        if (data != null) {
            data.flip();
        }
    }
}
