// Stand-in for a renamed CameraX internal (DeviceQuirks): the quirks this device has, by class.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DeviceQuirkRegistry {
    public static final Map<Class<?>, Object> quirks = new HashMap<>();

    private DeviceQuirkRegistry() {
    }
}
