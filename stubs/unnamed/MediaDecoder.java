// Stand-in for a renamed Media3 internal (Decoder): a decoder fed input buffers and drained of output buffers.
package unnamed;

public interface MediaDecoder {
    void setOutputStartTimeUs(long outputStartTimeUs);

    InputSampleBuffer dequeueInputBuffer();

    void queueInputBuffer(InputBuffer inputBuffer);

    OutputSampleBuffer dequeueOutputBuffer();

    void flush();

    void release();
}
