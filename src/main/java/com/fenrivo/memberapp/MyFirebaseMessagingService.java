/*
 * Receives Firebase Cloud Messaging messages and hands those marked critical, or of type
 * "emergencycall", to a new thread; all other messages are only logged. playWarningSound first
 * records the current ringer mode, ring volume and interruption filter. It then turns off Do Not
 * Disturb where policy access allows and forces normal ringing. Next it loads a raw-resource sound
 * onto the alarm stream and starts asynchronous preparation. From then on the prepared and
 * completion listeners take over, and the completion listener receives the saved values.
 */
package com.fenrivo.memberapp;

import android.app.NotificationManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.DispatchRunnable2;
import unnamed.EqualityUtils;
import unnamed.PlaybackPreparedListener;
import unnamed.RingerRestoreListener;

public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived( RemoteMessage message) {
        Log.d("FCM_DEBUG", "🔥 Message received: " + message.getData());
        // Either match is enough: critical set to "true" or type set to "emergencycall".
        boolean isCritical = EqualityUtils.areEqual(message.getData().get("critical"), "true") || EqualityUtils.areEqual(message.getData().get("type"), "emergencycall");
        Log.d("FCM_DEBUG", "🔍 Is critical: " + isCritical);
        if (isCritical) {
            // The work runs on its own thread rather than in the messaging callback.
            new Thread(new DispatchRunnable2(3, this, message)).start();
        }

    }

    public final void playWarningSound() {
        AudioManager audioManager = (AudioManager)this.getSystemService("audio");
        NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        // Ringer mode, ring stream volume and the interruption filter are captured before any
        // change so the completion listener can restore them.
        int originalRingerMode = audioManager.getRingerMode();
        int originalRingVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        int originalInterruptionFilter = notificationManager.getCurrentInterruptionFilter();
        try {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                // INTERRUPTION_FILTER_ALL turns Do Not Disturb off. Without policy access this
                // call would throw, hence the check.
                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
            }

            // Normal ringer mode, so silent or vibrate mode does not mute the sound.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            Log.d("FCM_DEBUG", "🔊 Preparing to play sound...");
            MediaPlayer mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = this.getResources().openRawResourceFd(R.raw.warning_sound);
            if (afd == null) {
                Log.e("FCM_DEBUG", "❌ Audio file not found in res/raw/");
                return;
            }

            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // Closing the descriptor is done only after setDataSource has been given its file
            // descriptor, offset and length.
            afd.close();
            // The alarm usage makes the sound play on the alarm stream.
            mediaPlayer.setAudioAttributes((new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener());
            mediaPlayer.setOnCompletionListener(new RingerRestoreListener(audioManager, originalRingVolume, originalRingerMode, notificationManager, originalInterruptionFilter));
            // prepareAsync returns at once, so this method ends before any sound plays, and the
            // player is reachable only through its listeners afterwards.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Exceptions from any step are logged and swallowed, so the caller never sees a
            // failure.
            Log.e("FCM_DEBUG", "⚠️ Error while playing sound: " + e.getMessage());
        }

    }
}
