package unnamed;

import android.media.MediaPlayer;

/** Starts playback once the warning sound is prepared. */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer player) {
        player.start();
    }
}
