// Stand-in for a renamed CameraX feature-group internal.
package unnamed;

public enum UseCaseCategory {
    PREVIEW,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE,
    UNDEFINED
}
