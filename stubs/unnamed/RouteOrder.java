// Stand-in for a renamed LiveKit/Twilio AudioSwitch internal: the preferred device classes, first preferred first,
// as the device request SwitchRunnable case 1 takes.
package unnamed;

import java.util.List;

public final class RouteOrder extends AudioDeviceRequest {
    public RouteOrder(List devices) {
        super(devices);
    }
}
