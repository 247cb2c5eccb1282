// Stand-in for a renamed CameraX internal (VideoRecordEvent): an event, with an error code for a finalize.
package unnamed;

public class fr3 {
    public final int error;
    public final Throwable cause;

    public fr3(int error, Throwable cause) {
        this.error = error;
        this.cause = cause;
    }
}
