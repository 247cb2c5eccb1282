/*
 * Mutable per-stream state. It keeps its config and sink, a 64-byte scratch buffer, the latest
 * timestamp, and started, paused and closed flags.
 */
package unnamed;

public final class StreamState {
    public final StreamConfig config;
    public final StreamSink sink;
    public final ParsableByteArray buffer;
    public long timestamp;
    public boolean started;
    public boolean paused;
    public boolean closed;

    public StreamState(StreamConfig config, StreamSink sink) {
        this.config = config;
        this.sink = sink;
        this.buffer = new ParsableByteArray(64, new byte[64]);
    }
}
