// Stand-in for Media3's AudioManagerCompat (renamed): the AudioManager, looked up once.
package unnamed;

import android.content.Context;
import android.media.AudioManager;

public final class AudioUtil {
    public static AudioManager audioManager;

    private AudioUtil() {
    }

    public static synchronized AudioManager getAudioManager(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }
}
