// Stand-in for a renamed Media3 internal (DecoderInputBuffer as the decoder sees it).
package unnamed;

public class InputSampleBuffer extends DecoderInputBuffer {
    public InputSampleBuffer() {
        super(0);
    }

    public final boolean hasFlag(int flag) {
        return isFlagSet(flag);
    }
}
