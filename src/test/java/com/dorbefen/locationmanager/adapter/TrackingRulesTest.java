/*
 * Robolectric tests of tracking rules and reboot handling through the Kotlin BGGeo entry point.
 * setUp writes a boot count, initialises BGGeo, registers listeners that log "location lat",
 * "moving flag" and "enabled flag" into events, and awaits ready. Each test edits TSConfig with
 * config, feeds fixes stamped with wall-clock time, and advances the main looper by minutes so
 * timed work fires. reboot raises boot_count, clears BootDetector's cached count,
 * GeofencingClient's registrations and the facade's static instance, then awaits ready again.
 */
package com.dorbefen.locationmanager.adapter;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.dorbefen.locationmanager.Await;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.core.BootDetector;
import com.dorbefen.locationmanager.geofence.StationaryGeofenceMonitor;
import com.dorbefen.locationmanager.kotlin.BGGeo;
import com.google.android.gms.location.GeofencingClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static com.dorbefen.locationmanager.Await.await;
import static com.dorbefen.locationmanager.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracking rules of the config (distanceFilter, stop detection, stopAfterElapsedMinutes) and the reboot, through BGGeo. */
@RunWith(RobolectricTestRunner.class)
public class TrackingRulesTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> events = new ArrayList<>();
    /**
     * Written to Settings.Global as boot_count; reboot raises it by one.
     */
    int bootCount = 1;
    BGGeo geo;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The count is stored before init and ready, so the first ready sees a known value.
        Settings.Global.putInt(app.getContentResolver(), "boot_count", bootCount);
        BGGeo.Companion.init(app);
        geo = BGGeo.Companion.getInstance();
        geo.onLocation(e -> log("location " + e.getEvent().getLocation().getLocation().getLatitude()));
        geo.onMotionChange(e -> log("moving " + e.getEvent().getLocation().isMoving()));
        geo.onEnabledChange(e -> log("enabled " + e.getEnabled()));
        await(c -> geo.ready(false, null, e -> Unit.INSTANCE, c));
    }

    /**
     * Returns Unit.INSTANCE because the Kotlin listener lambdas must return Unit.
     */
    Unit log(String event) {
        events.add(event);
        return Unit.INSTANCE;
    }

    /**
     * All edits go to one Editor and are committed once.
     */
    void config(Consumer<Editor> edit) {
        Editor editor = TSConfig.getInstance(app).edit();
        edit.accept(editor);
        editor.commit();
    }

    void feed(double lat) {
        // Longitude -73 and 5 m accuracy throughout; time is wall-clock, not a test-owned clock.
        Await.feed(app, lat, -73, 5, System.currentTimeMillis());
    }

    static void minutes(long minutes) {
        // Advances the paused main looper by the given minutes, running every delayed task that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    @Test
    public void aFixWithinDistanceFilterOfTheLastRecordedIsNotRecordedButCounted() throws Exception {
        config(e -> e.geo().setDistanceFilter(50));
        await(geo::start);
        feed(45.0);
        feed(45.0001); // 11 m
        // About 100 m past 45.0001 and 111 m from 45.0, beyond the 50 m filter, so it is recorded.
        feed(45.001);
        config(e -> e.geo().setDistanceFilter(0));
        // With the filter at 0, an 11 m step is recorded too.
        feed(45.0011);
        assertEquals(List.of("enabled true", "location 45.0", "location 45.001", "location 45.0011"), events);
        // The odometer counts the skipped fix as well: 11.1 + 100.1 + 11.1 m is about 122.3 m.
        assertEquals(122.3, geo.getState().getOdometer(), 0.5);
        // The store is polled until it holds the three recorded locations before the count is
        // asserted.
        until(() -> geo.getStore().getCount() == 3);
        assertEquals(3, geo.getStore().getCount());
    }

    @Test
    public void fixesStayingWithinStationaryRadiusForStopTimeoutTurnStationaryUnlessDisabled() throws Exception {
        // Stop detection off with stopOnStationary on; ten still minutes later the device is still
        // moving.
        config(e -> e.activity().setDisableStopDetection(true).setStopOnStationary(true));
        await(geo::start);
        geo.changePace(true);
        feed(45.0);
        minutes(10);
        assertTrue(geo.getState().isMoving());

        config(e -> e.activity().setDisableStopDetection(false));
        geo.changePace(true);
        feed(45.0);
        minutes(4);
        feed(45.0001); // within the 25 m stationaryRadius of where the fixes began
        // Five minutes after the second phase began, the stop logs "moving false" and, with
        // stopOnStationary, "enabled false", and the stationary geofence is registered.
        minutes(1);
        assertEquals(List.of("enabled true", "moving true", "location 45.0", "moving true", "location 45.0001", "moving false", "enabled false"), events);
        assertTrue(GeofencingClient.registeredRequestIds(app).contains(StationaryGeofenceMonitor.STATIONARY_GEOFENCE_ID));
    }

    @Test
    public void trackingStopsByItselfStopAfterElapsedMinutesAfterStart() throws Exception {
        await(geo::start);
        // An hour without a stop shows no elapsed limit is active before it is configured.
        minutes(60);
        config(e -> e.geo().setStopAfterElapsedMinutes(10));
        // Stopping and starting again makes the ten minutes count from this start.
        await(geo::stop);
        await(geo::start);
        minutes(9);
        assertTrue(geo.getState().getEnabled());
        minutes(1);
        assertEquals(List.of("enabled true", "enabled false", "enabled true", "enabled false"), events);
    }

    /** The device restarts and the app's process starts anew (a new facade), then Dart calls ready. */
    void reboot() throws Exception {
        Settings.Global.putInt(app.getContentResolver(), "boot_count", ++bootCount);
        BootDetector.resetBootCountCache();
        GeofencingClient.reboot();
        // Clearing the static instance makes the next ready build a new facade.
        ReflectionHelpers.setStaticField(BackgroundGeolocation.class, "instance", null);
        await(c -> geo.ready(false, null, e -> Unit.INSTANCE, c));
    }

    @Test
    public void afterARebootTheStationaryGeofenceIsRegisteredAgainAndTrackingResumesOnlyWithStartOnBoot() throws Exception {
        config(e -> e.app().setStartOnBoot(true));
        await(geo::start);
        feed(45.0);
        geo.changePace(false);
        // After the reboot, the stationary geofence armed before it is the only registration.
        reboot();
        assertTrue(geo.getState().getDidDeviceReboot());
        assertEquals(List.of(StationaryGeofenceMonitor.STATIONARY_GEOFENCE_ID), GeofencingClient.registeredRequestIds(app));
        // With startOnBoot the new fix is delivered as a location event.
        feed(45.01);
        assertEquals("location 45.01", events.get(events.size() - 1));

        config(e -> e.app().setStartOnBoot(false));
        reboot();
        feed(45.02);
        // Without startOnBoot the fix after the reboot is not logged as a location, and the last
        // event is "enabled false".
        assertEquals("enabled false", events.get(events.size() - 1));
    }
}
