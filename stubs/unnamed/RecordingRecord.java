// Stand-in for a renamed CameraX internal (Recorder.RecordingRecord): persistence and the event listener.
package unnamed;

import java.util.function.Consumer;

public class RecordingRecord {
    public final boolean persistent;
    public final Consumer<RecordEvent> eventListener;

    public RecordingRecord(boolean persistent, Consumer<RecordEvent> listener) {
        this.persistent = persistent;
        this.eventListener = listener;
    }
}
