// Stand-in for a renamed CameraX internal (VideoEncoderDataSpace): standard, transfer and range of MediaFormat.
package unnamed;

public class EncoderDataSpace {
    public static final EncoderDataSpace UNSPECIFIED = new EncoderDataSpace(0, 0, 0);
    public static final EncoderDataSpace BT709 = new EncoderDataSpace(1, 3, 2);
    public final int standard;
    public final int transfer;
    public final int range;

    public EncoderDataSpace(int standard, int transfer, int range) {
        this.standard = standard;
        this.transfer = transfer;
        this.range = range;
    }
}
