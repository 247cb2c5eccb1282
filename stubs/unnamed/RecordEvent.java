// Stand-in for a renamed CameraX internal (VideoRecordEvent): an event, with an error code for a finalize (VideoRecordEvent.Finalize.ERROR_*).
package unnamed;

public class RecordEvent {
    public final int error;
    public final Throwable cause;

    public RecordEvent(int error, Throwable cause) {
        this.error = error;
        this.cause = cause;
    }
}
