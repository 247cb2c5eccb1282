// Stand-in for a renamed CameraX camera2-pipe internal (LowLightBoostControl): keeps the last low-light boost state reported.
package unnamed;

public class LowLightBoostController {
    public CameraSession session;
    public boolean enabled;
    public String cameraId;
    public int state;

    public void updateState(String cameraId, int state) {
        this.state = state;
    }
}
