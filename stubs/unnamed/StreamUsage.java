// Stand-in for a renamed CameraX internal (StreamUseCase).
package unnamed;

public enum StreamUsage {
    DEFAULT,
    PREVIEW,
    STILL_CAPTURE,
    VIDEO_RECORD
}
