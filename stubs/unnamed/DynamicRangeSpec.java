// Stand-in for a renamed CameraX internal (DynamicRange): encoding and bit depth.
package unnamed;

public class DynamicRangeSpec {
    public static final DynamicRangeSpec SDR = new DynamicRangeSpec(1, 8);
    public final int encoding;
    public final int bitDepth;

    public DynamicRangeSpec(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
