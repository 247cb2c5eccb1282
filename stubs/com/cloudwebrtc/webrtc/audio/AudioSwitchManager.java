// Stand-in for flutter_webrtc's AudioSwitchManager (Flutter plug-in): a selects the first available device of a class.
package com.cloudwebrtc.webrtc.audio;

import java.util.ArrayList;

public class AudioSwitchManager {
    public final ArrayList<Object> availableDevices = new ArrayList<>();
    public Object selectedDevice;

    public static void a(AudioSwitchManager manager, Class deviceClass) {
        for (Object device : manager.availableDevices) {
            if (deviceClass.isInstance(device)) {
                manager.selectedDevice = device;
                return;
            }
        }
    }
}
