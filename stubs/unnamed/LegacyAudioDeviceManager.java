// Stand-in for a renamed AudioSwitch internal (LegacyAudioSwitch, before API 31).
package unnamed;

import android.content.Context;

import java.util.List;

public class LegacyAudioDeviceManager extends AudioDeviceManager {
    public final Context context;
    public final boolean loggingEnabled;
    public final AudioLogger logger;

    public LegacyAudioDeviceManager(Context context, boolean loggingEnabled, AudioLogger logger, List devices) {
        this.context = context;
        this.loggingEnabled = loggingEnabled;
        this.logger = logger;
        selectDevices(devices);
    }
}
