/*
 * Checks, one test per source, that heartbeat, location-filter, connectivity, power-save, activity
 * and notification-action events reach BGGeo listeners. Each test registers a listener that
 * records a short string, sets up the config with the editor, then starts tracking through
 * start(), which commits, starts the adapter and feeds a first fix at latitude 45. Robolectric
 * shadows then play the device side, and the test compares the recorded strings in order.
 */
package com.dorbefen.locationmanager.adapter;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;

import com.dorbefen.locationmanager.Await;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.core.NotificationHelper;
import com.dorbefen.locationmanager.kotlin.BGGeo;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.DetectedActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import static com.dorbefen.locationmanager.adapter.TrackingTest.IGNORE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The six event sources, each heard through BGGeo's listener. */
@RunWith(RobolectricTestRunner.class)
public class EventSourcesTest {
    final Application app = RuntimeEnvironment.getApplication();
    final BackgroundGeolocation adapter = BackgroundGeolocation.getInstance(app);
    final List<String> received = new ArrayList<>();
    /**
     * Changes made through this editor take effect only at commit in start().
     */
    final Editor editor = TSConfig.getInstance(app).edit();
    BGGeo geo;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BGGeo.Companion.init(app);
        geo = BGGeo.Companion.getInstance();
        // The adapter must be ready before start or any event source is used.
        adapter.ready(IGNORE);
    }

    Unit add(String event) {
        received.add(event);
        return Unit.INSTANCE;
    }

    /**
     * Every fix is at longitude -73 and timestamped now; only latitude and accuracy vary.
     */
    void feed(double lat, float accuracy) {
        Await.feed(app, lat, -73, accuracy, System.currentTimeMillis());
    }

    static void wait(int seconds) {
        // Advances the fake main-looper clock and runs what falls due; wait(0) only runs pending
        // tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    void start() {
        editor.commit();
        adapter.start(IGNORE);
        feed(45, 5);
    }

    @Test
    public void heartbeatCarriesTheLastLocationEveryIntervalUntilStopped() {
        geo.onHeartbeat(e -> add("heartbeat " + e.getEvent().location.getLocation().getLocation().getLatitude()));
        editor.app().setHeartbeatInterval(5);
        start();
        // A 5 s interval over 11 s gives beats at 5 and 10; the 20 s after stop must add none.
        wait(11);
        adapter.stop(IGNORE);
        wait(20);
        assertEquals(List.of("heartbeat 45.0", "heartbeat 45.0"), received);
    }

    @Test
    public void heartbeatIntervalOfMinusOneGivesNone() {
        geo.onHeartbeat(e -> add("heartbeat"));
        editor.app().setHeartbeatInterval(-1);
        start();
        wait(60);
        assertEquals(List.of(), received);
    }

    @Test
    public void refusedFixesAreLocationFilterEvents() {
        geo.onLocationFilter(e -> add(e.getEvent().reason + " " + e.getEvent().accuracy + " " + e.getEvent().trackingAccuracyThreshold));
        start();
        // Accuracy 500 exceeds the 100 threshold, so this fix is refused as poor-accuracy.
        feed(45.001, 500);
        // Repeats the first fix from start(), so it is refused as identical-location.
        feed(45, 5);
        assertEquals(List.of("poor-accuracy 500.0 100.0", "identical-location 5.0 100.0"), received);
    }

    @Test
    public void networkAvailableOrLostIsAConnectivityChange() {
        geo.onConnectivityChange(e -> add("connected " + e.getEvent().connected));
        // Runs pending main-looper tasks before the network callbacks are listed.
        wait(0);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            // Each registered callback sees a loss then a gain, giving false then true in that
            // order.
            callback.onLost(ShadowNetwork.newInstance(1));
            callback.onAvailable(ShadowNetwork.newInstance(2));
        }
        assertEquals(List.of("connected false", "connected true"), received);
    }

    @Test
    public void powerSaveModeChangeIsReported() {
        geo.onPowerSaveChange(e -> add("powersave " + e.getEvent().isPowerSaveMode));
        wait(0);
        // The shadow's mode is set before the broadcast, so the receiver reads true.
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        app.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        wait(0);
        assertEquals(List.of("powersave true"), received);
    }

    boolean detect(int type, int confidence) {
        // Returns false when no activity-update request is active, which the stop and disable
        // tests rely on.
        boolean delivered = ActivityRecognitionClient.deliverActivity(app, type, confidence);
        wait(0);
        return delivered;
    }

    @Test
    public void activityUpdatesWhileTrackingAreActivityChangesAndAMovingOneSetsPace() {
        geo.onActivityChange(e -> add(e.getEvent().activity + " " + e.getEvent().confidence));
        geo.onMotionChange(e -> add("moving " + e.getEvent().getLocation().isMoving()));
        start();
        detect(DetectedActivity.STILL, 90);
        detect(DetectedActivity.WALKING, 80);
        adapter.stop(IGNORE);
        assertFalse(detect(DetectedActivity.WALKING, 80));
        // STILL reports only an activity event; WALKING also triggers one motionchange with moving
        // true.
        assertEquals(List.of("still 90", "walking 80", "moving true"), received);
    }

    @Test
    public void activityBelowTheMinimumConfidenceIsIgnored() {
        geo.onActivityChange(e -> add("activity"));
        start();
        // Confidence 74 is ignored while 80 is accepted elsewhere, so the cut-off lies between
        // them.
        detect(DetectedActivity.WALKING, 74);
        assertEquals(List.of(), received);
        assertFalse(TSConfig.getInstance(app).getIsMoving());
    }

    @Test
    public void disableMotionActivityUpdatesRequestsNone() {
        editor.activity().setDisableMotionActivityUpdates(true);
        start();
        // No request is made, so delivery finds no receiver.
        assertFalse(detect(DetectedActivity.WALKING, 80));
    }

    @Test
    public void notificationActionsAreButtonsOnTheTrackingNotification() throws Exception {
        geo.onNotificationAction(name -> add("action " + name));
        editor.app().notification().setActions("pause", "resume");
        start();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID);
        // actions[1] is the second action name, "resume", so its button sends that name.
        notification.actions[1].actionIntent.send();
        wait(0);
        assertEquals(List.of("action resume"), received);
        adapter.stop(IGNORE);
        // Stopping tracking removes the tracking notification.
        assertNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID));
    }
}
