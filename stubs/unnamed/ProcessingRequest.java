// Stand-in for a renamed CameraX internal (ProcessingRequest): its tracker.
package unnamed;

public final class ProcessingRequest {
    public final RequestTracker tracker;

    public ProcessingRequest(RequestTracker tracker) {
        this.tracker = tracker;
    }
}
