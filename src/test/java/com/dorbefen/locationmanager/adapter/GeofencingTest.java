/*
 * Robolectric tests that drive geofencing through the BackgroundGeolocation facade by pushing
 * simulated GPS fixes into the shadow LocationManager and advancing the main looper. Each test
 * then compares the ordered strings collected in received. setUp grants fine location, calls ready
 * and registers geofence, geofence-change and motion-change listeners that each append one line,
 * so every assertion checks the exact order in which those callbacks fired. The clock field stamps
 * each fix later than the one before. The stationary test replaces StationaryExitVerifier's static
 * clock and position requester, and tearDown puts both back because static state outlives each
 * test instance.
 */
package com.dorbefen.locationmanager.adapter;

import android.Manifest;
import android.app.Application;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.geofence.StationaryExitVerifier;
import com.dorbefen.locationmanager.geofence.StationaryGeofenceMonitor;
import com.dorbefen.locationmanager.geofence.StationaryGeofenceReceiver;
import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.geofence.TSGeofenceManager;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbefen.locationmanager.adapter.TrackingTest.IGNORE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {
    final Application app = RuntimeEnvironment.getApplication();
    final BackgroundGeolocation adapter = BackgroundGeolocation.getInstance(app);
    final TSGeofenceManager geofences = TSGeofenceManager.getInstance(app);
    final List<String> received = new ArrayList<>();
    /**
     * Fix time in epoch milliseconds; it only grows, by afterMs in fix.
     */
    long clock = 1_700_000_000_000L;

    /**
     * Builds a 5 m accurate GPS fix stamped afterMs after the previous one. exit passes such a fix
     * as the transition's own location without feeding it to the LocationManager.
     */
    Location fix(double lat, double lon, long afterMs) {
        clock += afterMs;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(clock);
        return location;
    }

    /**
     * Each fed fix is one second after the last, and idling afterwards lets callbacks posted to
     * the main looper run before the next assertion.
     */
    void feed(double lat, double lon) {
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(lat, lon, 1000));
        idle();
    }

    /**
     * Runs only tasks already due; delayed work such as the loitering delay needs idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        adapter.ready(IGNORE);
        // Geofence events log as "ACTION identifier"; change events log the identifiers now
        // monitored (on) and event.off as printed.
        adapter.onGeofence(event -> received.add(event.action + " " + event.getIdentifier()));
        adapter.onGeofencesChange(event -> {
            List<String> on = new ArrayList<>();
            for (TSGeofence geofence : event.on) on.add(geofence.getIdentifier());
            received.add("change on=" + on + " off=" + event.off);
        });
        adapter.onMotionChange(new TSLocationCallback() {
            @Override public void onLocation(LocationEvent event) { received.add("moving " + event.getLocation().isMoving()); }
            @Override public void onError(Integer code) {}
        });
    }

    @After
    public void tearDown() {
        // Restores the hooks the stationary test swaps, so later tests get no probe hook and
        // wall-clock time.
        StationaryExitVerifier.positionRequester = null;
        StationaryExitVerifier.clock = System::currentTimeMillis;
    }

    @Test
    public void fixesGiveEnterDwellAndExitOfCirclesAndPolygonsInGeofencesMode() throws Exception {
        // The expected list holds no "location" entry, so this test also asserts that no fix in
        // this mode reaches the onLocation listener.
        adapter.onLocation(new TSLocationCallback() {
            @Override public void onLocation(LocationEvent event) { received.add("location"); }
            @Override public void onError(Integer code) {}
        });
        // A rectangle spanning latitude 45.002 to 45.004 and longitude -73.003 to -72.997, so
        // (45.003, -73.0) lies inside it and home's centre does not.
        List<List<Double>> park = List.of(List.of(45.002, -73.003), List.of(45.002, -72.997), List.of(45.004, -72.997), List.of(45.004, -73.003));
        adapter.addGeofences(List.of(
                new TSGeofence.Builder().setIdentifier("home").setLatitude(45).setLongitude(-73).setRadius(100)
                        .setNotifyOnDwell(true).setLoiteringDelay(60000).build(),
                new TSGeofence.Builder().setIdentifier("park").setVertices(park).build()), IGNORE);
        adapter.startGeofences(IGNORE);
        assertEquals(0, TSConfig.getInstance(app).getTrackingMode());
        assertTrue(TSConfig.getInstance(app).getEnabled());

        feed(45.0, -73.0); // inside home at the first finding: ENTER by geofenceInitialTriggerEntry
        // Sixty seconds equals home's loitering delay, which yields DWELL home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // 45.003 is about 333 m north of home's centre, outside its 100 m radius and inside park:
        // EXIT home, ENTER park.
        feed(45.003, -73.0);
        feed(45.0005, -73.0); // back home, but left again before the loitering delay: no DWELL
        // Inside park and about 370 m from home: EXIT home, ENTER park; park has no dwell, so the
        // next minute adds nothing.
        feed(45.003, -72.998);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        feed(46.0, -73.0); // beyond geofenceProximityRadius of both
        // The change event listing both geofences comes before any transition, and at the end the
        // change removing them precedes EXIT park.
        assertEquals(List.of("change on=[home, park] off=[]", "ENTER home", "DWELL home", "EXIT home", "ENTER park",
                "ENTER home", "EXIT park", "EXIT home", "ENTER park", "change on=[] off=[home, park]", "EXIT park"), received);
        // Five matches the five home events in the expected list: ENTER, DWELL, EXIT, ENTER, EXIT.
        assertEquals(5, geofences.get("home").getHits());
        assertEquals(TSGeofence.EntryState.OUTSIDE.value(), geofences.get("park").getEntryState());
    }

    @Test
    public void whileTrackingWithoutInitialTriggerEntryAGeofenceAlreadyEnteredReportsOnlyItsExit() throws Exception {
        Editor editor = TSConfig.getInstance(app).edit();
        // The flag is committed before the geofence is added and tracking starts.
        editor.geo().setGeofenceInitialTriggerEntry(false);
        editor.commit();
        adapter.addGeofence(new TSGeofence.Builder().setIdentifier("home").setLatitude(45).setLongitude(-73).setRadius(100).build(), IGNORE);
        adapter.start(IGNORE);
        feed(45.0, -73.0);
        // 45.002 is about 222 m north of the centre, so home is left and only EXIT appears.
        feed(45.002, -73.0);
        assertEquals(List.of("change on=[home] off=[]", "EXIT home"), received);
    }

    @Test
    public void stationaryGeofenceIsArmedWhenStoppedAndItsExitConfirmedOrVerifiedByAFreshFix() {
        // The receiver as the manifest would declare it.
        app.registerReceiver(new StationaryGeofenceReceiver(), new IntentFilter());
        // One-element array so the lambda below can read a value the test advances later.
        long[] now = {System.currentTimeMillis()};
        StationaryExitVerifier.clock = () -> now[0];
        List<String> probes = new ArrayList<>();
        // Records each probe, then forwards it to the real getCurrentPosition so the next fed fix
        // answers it.
        StationaryExitVerifier.positionRequester = (context, request) -> {
            probes.add("probe");
            TSLocationManager.getInstance(context).getCurrentPosition(request);
        };
        String id = StationaryGeofenceMonitor.STATIONARY_GEOFENCE_ID;
        adapter.start(IGNORE);
        feed(45.0, -73.0);
        // Going stationary after one fix arms the stationary region, registered under
        // STATIONARY_GEOFENCE_ID.
        adapter.changePace(false);
        assertTrue(geofences.isMonitoringStationaryRegion());
        assertTrue(GeofencingClient.registeredRequestIds(app).contains(id));

        // An EXIT whose fix lies within the stationary radius is verified; the fresh fix is inside.
        exit(fix(45.0001, -73.0, 1000));
        // Answers the probe; 45.0001 is about 11 m from 45.0, so the device stays stationary.
        feed(45.0001, -73.0);
        assertEquals(List.of("probe"), probes);
        assertFalse(TSConfig.getInstance(app).getIsMoving());
        // Within the backoff no second probe goes out; the region stays armed.
        exit(null);
        assertEquals(1, probes.size());
        assertTrue(geofences.isMonitoringStationaryRegion());
        // After it a probe goes out again, and a fresh fix 110 m away confirms the departure.
        now[0] += StationaryExitVerifier.BACKOFF_MS;
        exit(null);
        // About 111 m from 45.0; this answers the second probe, and the departure disarms and
        // unregisters the region.
        feed(45.001, -73.0);
        assertEquals(2, probes.size());
        assertTrue(TSConfig.getInstance(app).getIsMoving());
        assertFalse(geofences.isMonitoringStationaryRegion());
        assertFalse(GeofencingClient.registeredRequestIds(app).contains(id));

        // An EXIT whose own fix is clearly outside needs no probe.
        adapter.changePace(false);
        // 45.002 is about 222 m from 45.0, so the exit is confirmed from its own fix and the probe
        // count stays 2.
        exit(fix(45.002, -73.0, 1000));
        assertEquals(2, probes.size());
        assertEquals(List.of("moving false", "moving true", "moving false", "moving true"), received);
    }

    /**
     * Fires an EXIT on the stationary geofence carrying the given location (null for none), then
     * idles so the receiver's work runs.
     */
    void exit(Location location) {
        GeofencingClient.fireTransition(app, StationaryGeofenceMonitor.STATIONARY_GEOFENCE_ID, Geofence.GEOFENCE_TRANSITION_EXIT, location);
        idle();
    }
}
