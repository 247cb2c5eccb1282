// Stand-in for a renamed CameraX internal (ProcessingRequest): its id and callback.
package unnamed;

public class CaptureProcessingRequest {
    public final int requestId;
    public final RequestWithCallback callback;

    public CaptureProcessingRequest(int requestId, RequestWithCallback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }
}
