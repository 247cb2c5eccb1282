// Stand-in for a renamed AudioSwitch internal: the device scanner, an android.media.AudioDeviceCallback keeping the registry's device list.
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Arrays;

public class AudioDeviceCallback extends android.media.AudioDeviceCallback {
    public final AudioManager audioManager;
    public final Handler handler;
    public final AudioDeviceRegistry registry;

    public AudioDeviceCallback(AudioManager audioManager, Handler handler, AudioDeviceRegistry registry) {
        this.audioManager = audioManager;
        this.handler = handler;
        this.registry = registry;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] added) {
        registry.devices.addAll(Arrays.asList(added));
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removed) {
        registry.devices.removeAll(Arrays.asList(removed));
    }
}
