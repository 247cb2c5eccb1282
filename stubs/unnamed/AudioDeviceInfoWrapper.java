// Stand-in for a renamed AudioSwitch internal (its AudioManager wrapper).
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public class AudioDeviceInfoWrapper {
    public final Context context;
    public final AudioDeviceRegistry registry;
    public final AudioManager audioManager;
    public final AudioLogger logger;

    public AudioDeviceInfoWrapper(Context context, AudioDeviceRegistry registry, AudioManager audioManager, AudioLogger logger) {
        this.context = context;
        this.registry = registry;
        this.audioManager = audioManager;
        this.logger = logger;
    }
}
