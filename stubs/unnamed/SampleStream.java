// Stand-in for a renamed Media3 internal (SampleStream): where a renderer reads its samples.
package unnamed;

public interface SampleStream {
    /** Returns -4 when a sample was written to the buffer, -3 when nothing was read. */
    int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags);
}
