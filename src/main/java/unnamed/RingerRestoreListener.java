package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * When the warning sound ends, puts back the ring stream's volume and the ringer mode saved before
 * it played, then releases the player.
 */
public final class RingerRestoreListener implements MediaPlayer.OnCompletionListener {
    private final AudioManager audioManager;
    private final int volume;
    private final int ringerMode;

    public RingerRestoreListener(AudioManager audioManager, int volume, int ringerMode) {
        this.audioManager = audioManager;
        this.volume = volume;
        this.ringerMode = ringerMode;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // 2 is STREAM_RING, the stream playWarningSound saved.
        audioManager.setStreamVolume(2, volume, 0);
        audioManager.setRingerMode(ringerMode);
        player.release();
    }
}
