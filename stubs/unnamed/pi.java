// Stand-in for a renamed CameraX internal (Recorder.RecordingRecord): persistence and the event listener.
package unnamed;

import java.util.function.Consumer;

public class pi {
    public final boolean l;
    public final Consumer<fr3> j;

    public pi(boolean persistent, Consumer<fr3> listener) {
        this.l = persistent;
        this.j = listener;
    }
}
