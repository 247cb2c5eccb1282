// Stand-in for a renamed CameraX camera2-pipe internal (a completed capture's result).
package unnamed;

public final class CaptureResultHolder {
    public final CaptureMetadata metadata;

    public CaptureResultHolder(CaptureMetadata metadata) {
        this.metadata = metadata;
    }
}
