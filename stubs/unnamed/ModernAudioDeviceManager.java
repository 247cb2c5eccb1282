// Stand-in for a renamed AudioSwitch internal (AudioSwitch, API 31+): scans devices through an AudioDeviceCallback.
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;

public class ModernAudioDeviceManager extends AudioDeviceManager {
    public final Context context;
    public final AudioLogger logger;
    public final AudioDeviceCallback deviceCallback;
    public final AudioDeviceRegistry registry;
    public final AudioDeviceInfoWrapper deviceInfo;

    public ModernAudioDeviceManager(Context context, AudioLogger logger, AudioDeviceCallback deviceCallback,
            AudioDeviceRegistry registry, List devices, AudioDeviceInfoWrapper deviceInfo) {
        this.context = context;
        this.logger = logger;
        this.deviceCallback = deviceCallback;
        this.registry = registry;
        this.deviceInfo = deviceInfo;
        selectDevices(devices);
    }

    @Override
    public void start() {
        super.start();
        deviceCallback.audioManager.registerAudioDeviceCallback(deviceCallback, deviceCallback.handler);
    }
}
