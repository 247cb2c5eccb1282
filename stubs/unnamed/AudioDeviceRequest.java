// Stand-in for a renamed LiveKit plug-in internal: the preferred device classes, most preferred first.
package unnamed;

import java.util.List;

public class AudioDeviceRequest {
    public final List devices;

    public AudioDeviceRequest(List devices) {
        this.devices = devices;
    }
}
