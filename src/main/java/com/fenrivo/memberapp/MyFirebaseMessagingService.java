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
    public static int defaultFlag;

    @Override
    public final void onMessageReceived( RemoteMessage message) {
        Log.d("FCM_DEBUG", "🔥 Message received: " + message.getData());
        // Either flag makes the message critical. Other messages are only logged.
        boolean isCritical = EqualityUtils.areEqual(message.getData().get("critical"), "true") || EqualityUtils.areEqual(message.getData().get("type"), "emergencycall");
        Log.d("FCM_DEBUG", "🔍 Is critical: " + isCritical);
        if (isCritical) {
            // Sound work runs on its own thread so onMessageReceived returns promptly.
            new Thread(new DispatchRunnable2(3, this, message)).start();
        }

    }

    public final void playWarningSound() {
        Object systemService = this.getSystemService("audio");
        AudioManager audioManager = (AudioManager)systemService;
        systemService = this.getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager)systemService;
        // Ringer mode, stream 2 (STREAM_RING) volume and the interruption filter are captured
        // before any change so the completion listener can restore them.
        int originalRingerMode = audioManager.getRingerMode();
        int originalNotificationVolume = audioManager.getStreamVolume(2);
        int originalInterruptionFilter = notificationManager.getCurrentInterruptionFilter();
        try {
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                // 1 is INTERRUPTION_FILTER_ALL, which turns Do Not Disturb off. Without policy
                // access this call would throw, hence the check.
                notificationManager.setInterruptionFilter(1);
            }

            // 2 is RINGER_MODE_NORMAL, so silent or vibrate mode does not mute the sound.
            audioManager.setRingerMode(2);
            Log.d("FCM_DEBUG", "🔊 Preparing to play sound...");
            MediaPlayer mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = this.getResources().openRawResourceFd(R.raw.warning_sound);
            if (afd == null) {
                Log.e("FCM_DEBUG", "❌ Audio file not found in res/raw/");
                return;
            }

            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Usage 4 is USAGE_ALARM and content type 4 is CONTENT_TYPE_SONIFICATION, so the sound
            // plays on the alarm stream.
            mediaPlayer.setAudioAttributes((new AudioAttributes.Builder()).setUsage(4).setContentType(4).build());
            mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener());
            mediaPlayer.setOnCompletionListener(new RingerRestoreListener(audioManager, originalNotificationVolume, originalRingerMode, notificationManager, originalInterruptionFilter));
            // Returns before playback. Restoring the ringer happens only through the completion
            // listener.
            mediaPlayer.prepareAsync();
        } catch (java.lang.Exception e) {
            Log.e("FCM_DEBUG", "⚠️ Error while playing sound: " + e.getMessage());
        }

    }
}
