/*
 * A SampleFrame that also records the sample index it was created for.
 */
package unnamed;

public final class IndexedFrame extends SampleFrame {
    public final int index;

    public IndexedFrame(NativeContext natives, SampleInfo sampleInfo, int sampleIndex) {
        super(natives, sampleInfo);
        this.index = sampleIndex;
    }
}
