// Stand-in for Media3's AudioCapabilities.getCapabilitiesInternal (renamed): what the routed device is.
package unnamed;

import android.content.Context;
import android.media.AudioDeviceInfo;

import java.util.Arrays;

public final class AudioCapabilityResolver {
    private AudioCapabilityResolver() {
    }

    /** The routed device's type and product name, which the capabilities depend on. */
    public static Object resolve(Context context, AudioAttributesWrapper attributes, AudioDeviceInfo device) {
        return Arrays.asList(device.getType(), String.valueOf(device.getProductName()));
    }
}
