// Stand-in for a renamed CameraX internal (TakePictureRequest tracker): whether the request was aborted.
package unnamed;

public final class RequestTracker {
    public boolean aborted;
}
