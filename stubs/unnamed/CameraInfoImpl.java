// Stand-in for CameraX's camera2 CameraInfoImpl (renamed).
package unnamed;

public class CameraInfoImpl extends CameraInfoView {
}
