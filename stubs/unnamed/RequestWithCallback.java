// Stand-in for a renamed CameraX internal (RequestWithCallback): the aborted flag, delivery request and capture future.
package unnamed;

public class RequestWithCallback {
    public final TakePictureRequest takePictureRequest;
    public boolean aborted;
    public boolean completed;
    public final Capture capture = new Capture();

    public RequestWithCallback(TakePictureRequest takePictureRequest) {
        this.takePictureRequest = takePictureRequest;
    }

    public void markComplete() {
        completed = true;
    }

    public static class Capture {
        /** Done once onImageCaptured has run. */
        public final SettableResult future = new SettableResult();
    }
}
