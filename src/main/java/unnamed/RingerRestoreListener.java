package unnamed;

import android.app.NotificationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * When the warning sound ends, puts back the ring stream's volume, the ringer mode and (with policy
 * access) the interruption filter saved before it played, then releases the player.
 */
public final class RingerRestoreListener implements MediaPlayer.OnCompletionListener {
    private final AudioManager audioManager;
    private final int volume;
    private final int ringerMode;
    private final NotificationManager notificationManager;
    private final int interruptionFilter;

    public RingerRestoreListener(AudioManager audioManager, int volume, int ringerMode,
                                 NotificationManager notificationManager, int interruptionFilter) {
        this.audioManager = audioManager;
        this.volume = volume;
        this.ringerMode = ringerMode;
        this.notificationManager = notificationManager;
        this.interruptionFilter = interruptionFilter;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The stream playWarningSound saved.
        audioManager.setStreamVolume(AudioManager.STREAM_RING, volume, 0);
        audioManager.setRingerMode(ringerMode);
        if (notificationManager.isNotificationPolicyAccessGranted()) {
            notificationManager.setInterruptionFilter(interruptionFilter);
        }
        player.release();
    }
}
