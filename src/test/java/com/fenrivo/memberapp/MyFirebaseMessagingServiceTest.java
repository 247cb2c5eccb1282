/*
 * Tests MyFirebaseMessagingService under Robolectric. A critical data message must post
 * notification 1001 on the emergency channel, and while its warning plays on a MediaPlayer it
 * lifts Do Not Disturb and the silent ringer; afterwards the saved ringer mode, ring volume and
 * filter come back. Tapping that notification opens MainActivity, which passes the message data to
 * Dart. A non-critical message posts nothing, leaves the ringer alone and creates no player.
 * ShadowMediaPlayer is set up so every source lasts 300 ms and each created player is captured.
 */
package com.fenrivo.memberapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    final NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    final AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
    final AtomicReference<MediaPlayer> player = new AtomicReference<>();

    @Before
    public void setUp() {
        // MediaInfo(300, 0) gives any source a 300 ms duration with no preparation delay, so
        // playback completes within the 400 ms idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Keeps the player the service creates, so its state can be checked.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player.set(created));
    }

    @After
    public void tearDown() {
        // ShadowMediaPlayer's provider and listener are static, so they are reset to keep them out
        // of other tests.
        ShadowMediaPlayer.resetStaticState();
    }

    Notification deliver(RemoteMessage message) throws InterruptedException {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        // Polls up to 100 times at 20 ms, about 2 s, for notification 1001; null means it never
        // appeared.
        for (int i = 0; i < 100 && shadowOf(notifications).getNotification(1001) == null; i++) {
            Thread.sleep(20);
        }
        return shadowOf(notifications).getNotification(1001);
    }

    @Test
    public void criticalMessagePlaysTheWarningAndPostsANotificationThatOpensTheApp() throws Exception {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        // Policy access is granted so the service is allowed to change the interruption filter.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);

        Notification notification = deliver(new RemoteMessage.Builder("to").addData("critical", "true").addData("body", "Gate 4").build());
        assertEquals("emergency_channel_id", notification.getChannelId());
        assertEquals("🚨 Emergency Alert", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Gate 4", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.getCurrentInterruptionFilter());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // The warning plays on the alarm stream, then the ringer mode, ring volume and Do Not
        // Disturb come back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.get()).getState());
        // The ring volume is changed mid-playback, yet 3 returns afterwards, so the saved value is
        // restored rather than the current one.
        audio.setStreamVolume(AudioManager.STREAM_RING, 7, 0);
        // 400 ms passes the 300 ms media duration, so the completion handler runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notifications.getCurrentInterruptionFilter());

        // Tapping it opens MainActivity, which hands the message's data to Dart.
        List<String> toDart = new ArrayList<>();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        DartExecutor dart = app.get().getFlutterEngine().getDartExecutor();
        dart.setDartListener((channel, call, callback) -> toDart.add(call.method + " " + call.arguments));
        // The PendingIntent's saved intent is what a tap would deliver to the activity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        app.newIntent(tap);
        // The Dart arguments carry the body, the critical flag and the full data map.
        assertEquals(List.of("onNotificationTapped {body=Gate 4, data={body=Gate 4, critical=true}, critical=true}"), toDart);
    }

    @Test
    public void otherMessagesAreOnlyLogged() throws Exception {
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // Without the critical flag no notification is posted, the vibrate mode stays and no
        // player is created.
        assertNull(deliver(new RemoteMessage.Builder("to").addData("type", "chat").build()));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertNull(player.get());
    }
}
