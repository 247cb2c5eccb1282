// Stand-in for a CameraX merged lambda (renamed): kind 3 closes the reader's stream.
package unnamed;

public final class StreamTask implements Runnable {
    private final StreamReader reader;
    private final int kind;

    public StreamTask(StreamReader reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            reader.streamClosed = true;
        }
    }
}
