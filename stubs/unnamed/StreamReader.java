// Stand-in for CameraX video's BufferedAudioStream (renamed): released once, on its executor.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class StreamReader {
    public final AtomicBoolean released = new AtomicBoolean();
    public final Executor executor;
    public boolean streamClosed;

    public StreamReader(Executor executor) {
        this.executor = executor;
    }
}
