// Stand-in for a renamed LiveKit/Twilio AudioSwitch internal (the audio switch): focus handling, route priorities, the device listener, and start/selection of the preferred devices.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AudioDeviceManager {
    public boolean handleFocus;
    public AudioSettings settings = new AudioSettings();
    public boolean forceRoute;
    public AudioDeviceListener listener;
    public DeviceChangeCallback changeCallback;
    public List preferredDevices = new ArrayList();
    public boolean started;

    public void setChangeCallback(DeviceChangeCallback callback) {
        this.changeCallback = callback;
    }

    /** Starts listening for audio devices. */
    public void start() {
        started = true;
    }

    /** Sets the preferred device classes, most preferred first. */
    public void selectDevices(List devices) {
        preferredDevices = new ArrayList(devices);
    }
}
