// Stand-in for a renamed Media3 internal (BaseRenderer): a renderer of one track type that reads samples from its stream.
package unnamed;

public abstract class BaseRenderer {
    public final int trackType;
    public final FormatHolder formatHolder = new FormatHolder();
    public long lastResetPositionUs;
    public SampleStream stream;
    private boolean streamEnded;

    public BaseRenderer(int trackType) {
        this.trackType = trackType;
    }

    /** Reads from the stream; -4 means a buffer was read. Reading its end-of-stream flag ends it. */
    public final int readSource(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags) {
        int result = stream.readData(formatHolder, buffer, flags);
        if (result == -4 && buffer.isFlagSet(4)) {
            streamEnded = true;
        }
        return result;
    }

    public boolean isEnded() {
        return streamEnded;
    }

    public void onDisabled() {
    }

    public void onPositionReset(long positionUs, boolean joining, boolean mayRenderStartOfStream) {
    }

    public abstract int supportsFormat(Format format);

    public abstract void render(long positionUs, long elapsedRealtimeUs);

    public abstract String getName();

    public abstract boolean isReady();

    public void handleMessage(int messageType, Object message) {
    }
}
