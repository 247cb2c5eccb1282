// Stand-in for a renamed library type of unidentified origin; nothing calls its members besides its constructor.
package unnamed;

public class SampleFrame {
    public final NativeContext natives;
    public final SampleInfo sampleInfo;

    public SampleFrame(NativeContext natives, SampleInfo sampleInfo) {
        this.natives = natives;
        this.sampleInfo = sampleInfo;
    }
}
