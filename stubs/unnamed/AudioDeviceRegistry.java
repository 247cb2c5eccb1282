// Stand-in for a renamed AudioSwitch internal: the holder of the known audio devices.
package unnamed;

import android.media.AudioDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AudioDeviceRegistry {
    public final boolean enabled;
    public final int kind;
    public final List<AudioDeviceInfo> devices = new ArrayList<>();

    public AudioDeviceRegistry(boolean enabled, int kind) {
        this.enabled = enabled;
        this.kind = kind;
    }
}
