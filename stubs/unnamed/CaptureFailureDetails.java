// Stand-in for a renamed CameraX camera2-pipe internal (RequestFailure).
package unnamed;

public interface CaptureFailureDetails {
    Object unwrap(ClassRef clazz);

    boolean isImageCaptured();

    int getReason();
}
