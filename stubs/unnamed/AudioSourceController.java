// Stand-in for CameraX video's AudioSource (renamed): its state, callback, buffer monitor and stream reader.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class AudioSourceController {
    public static final class BufferMonitor {
        public final AtomicBoolean closed = new AtomicBoolean();
    }

    public final BufferMonitor bufferMonitor = new BufferMonitor();
    public final StreamReader reader;
    public AudioSourceState state = AudioSourceState.CONFIGURED;
    public AudioSourceCallback callback;
    public double amplitude;
    public int pendingBuffers;

    public AudioSourceController(StreamReader reader) {
        this.reader = reader;
    }

    public void setCallback(AudioSourceCallback callback) {
        this.callback = callback;
    }

    public void clearPending() {
        pendingBuffers = 0;
    }

    public void setState(AudioSourceState state) {
        this.state = state;
    }
}
