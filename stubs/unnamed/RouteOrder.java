// Stand-in for a renamed LiveKit/Twilio AudioSwitch internal: the preferred device classes, first preferred first.
package unnamed;

import java.util.List;

public final class RouteOrder {
    public final List devices;

    public RouteOrder(List devices) {
        this.devices = devices;
    }
}
