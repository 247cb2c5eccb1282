// Stand-in for CameraX's CameraInternal (renamed): its camera info.
package unnamed;

public class CameraHandle {
    private final CameraInfoView cameraInfo;

    public CameraHandle(CameraInfoView cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CameraInfoView getCameraInfo() {
        return cameraInfo;
    }
}
