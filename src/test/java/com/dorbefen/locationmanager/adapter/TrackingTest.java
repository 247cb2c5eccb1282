/*
 * Robolectric tests of location delivery through the BackgroundGeolocation facade: buffering
 * before ready, start and stop, changePace motion events, the odometer, one-shot current position
 * and watchPosition forwarded to a Flutter stream handler. Fixes enter through Await.feed stamped
 * with a test-owned clock that each feed advances by afterMs, so sample timing stays under test
 * control. collect turns each event into a "kind lat" or "kind error code" string in received.
 * IGNORE is a no-op callback also imported by GeofencingTest.
 */
package com.dorbefen.locationmanager.adapter;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.os.Looper;

import com.dorbefen.flutter.backgroundgeolocation.streams.WatchPositionStreamHandler;
import com.dorbefen.locationmanager.Await;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.location.TSCurrentPositionRequest;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.dorbefen.locationmanager.location.TSWatchPositionRequest;

import io.flutter.plugin.common.EventChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    static final TSCallback IGNORE = new TSCallback() {
        @Override public void onSuccess() {}
        @Override public void onFailure(String error) {}
    };

    final Application app = RuntimeEnvironment.getApplication();
    final BackgroundGeolocation adapter = BackgroundGeolocation.getInstance(app);
    final List<String> received = new ArrayList<>();
    /**
     * Fix time in epoch milliseconds, advanced by afterMs before each fed fix.
     */
    long clock = 1_700_000_000_000L;

    /** Collects events as "kind lat" or "error code". */
    TSLocationCallback collect(String kind) {
        return new TSLocationCallback() {
            @Override public void onLocation(LocationEvent event) {
                received.add(kind + " " + event.getLocation().getLocation().getLatitude());
            }
            @Override public void onError(Integer code) { received.add(kind + " error " + code); }
        };
    }

    void feed(double lat, double lon, float accuracy, long afterMs) {
        clock += afterMs;
        Await.feed(app, lat, lon, accuracy, clock);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void eventsBeforeReadyAreBufferedAndTrackingDeliversUntilStopOrClose() throws Exception {
        // The returned AutoCloseable is closed later to stop this listener.
        AutoCloseable locations = adapter.onLocation(collect("location"));
        adapter.onEnabledChange(enabled -> received.add("enabled " + enabled));
        adapter.start(IGNORE);
        feed(45.0, -73.0, 5, 1000);
        idle();
        // Started and fed before ready, yet nothing reaches the listeners.
        assertTrue(received.isEmpty());

        adapter.ready(IGNORE);
        idle();
        // ready delivers the buffered enabled change and then the buffered fix.
        assertEquals(List.of("enabled true", "location 45.0"), received);
        feed(45.001, -73.0, 5, 1000);
        assertEquals("location 45.001", received.get(2));

        adapter.stop(IGNORE);
        // After stop the fix is not delivered, and only "enabled false" is added.
        feed(45.002, -73.0, 5, 1000);
        assertEquals(List.of("enabled true", "location 45.0", "location 45.001", "enabled false"), received);

        adapter.start(IGNORE);
        locations.close();
        // Tracking runs again but the closed listener gets nothing, so the last entry stays
        // "enabled true".
        feed(45.003, -73.0, 5, 1000);
        assertEquals("enabled true", received.get(received.size() - 1));
    }

    @Test
    public void changePaceReportsMotionWithTheNewestFix() {
        adapter.ready(IGNORE);
        adapter.onMotionChange(collect("motion"));
        // changePace before start reports no motion event.
        adapter.changePace(true);
        idle();
        assertTrue(received.isEmpty());
        adapter.start(IGNORE);
        feed(46.0, -73.0, 5, 1000);
        assertEquals(List.of("motion 46.0"), received);
        adapter.changePace(false);
        idle();
        // changePace(false) reports motion with the newest fix, 46.0, though no new fix came.
        assertEquals(List.of("motion 46.0", "motion 46.0"), received);
    }

    @Test
    public void odometerGrowsWithTrackedFixesAndCanBeSet() {
        adapter.ready(IGNORE);
        adapter.start(IGNORE);
        feed(45.0, -73.0, 5, 1000);
        feed(45.001, -73.0, 5, 1000);
        // 0.001 degree of latitude is about 111.2 m.
        assertEquals(111.2, adapter.getOdometer(), 0.5);
        feed(45.002, -73.0, 500, 1000); // beyond odometerAccuracyThreshold: not counted
        assertEquals(111.2, adapter.getOdometer(), 0.5);

        // The callback is answered with the next fix, and the odometer stays 0 after it.
        adapter.setOdometer(0, collect("odometer"));
        feed(45.003, -73.0, 5, 1000);
        assertEquals(List.of("odometer 45.003"), received);
        assertEquals(0, adapter.getOdometer(), 0.001);
    }

    @Test
    public void currentPositionAnswersTheBestSampleOrTimesOut() {
        adapter.getCurrentPosition(new TSCurrentPositionRequest.Builder(app).setSamples(2).setCallback(collect("current")).build());
        // With two samples, the 30 m and 10 m fixes are compared and the more accurate, 47.1,
        // answers; the third fix comes after the request is answered.
        feed(47.0, -73.0, 30, 1000);
        feed(47.1, -73.0, 10, 1000);
        feed(47.2, -73.0, 1, 1000);
        assertEquals(List.of("current 47.1"), received);

        adapter.getCurrentPosition(new TSCurrentPositionRequest.Builder(app).setTimeout(5).setCallback(collect("late")).build());
        // Five seconds of looper time end the 5 s timeout with error 408.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("late error 408", received.get(1));

        // The last location is 47.2, the newest fed fix, though it answered no request.
        TSLocationManager.getInstance(app).getLastLocation(new TSLocationManager.LocationCallback() {
            @Override public void onLocation(Location location) { received.add("last " + location.getLatitude()); }
            @Override public void onFailure(String error) { received.add(error); }
        });
        assertEquals("last 47.2", received.get(2));
    }

    @Test
    public void watchDeliversAtItsIntervalUntilStoppedAlsoToAFlutterSink() {
        WatchPositionStreamHandler stream = new WatchPositionStreamHandler();
        List<Object> sink = new ArrayList<>();
        // Events emitted on the stream are collected into sink.
        stream.onListen(null, new EventChannel.EventSink() {
            @Override public void success(Object event) { sink.add(event); }
            @Override public void error(String code, String message, Object details) {}
            @Override public void endOfStream() {}
        });
        // Interval 5000 ms; each delivered location is also emitted on the stream with id 7.
        adapter.watchPosition(new TSWatchPositionRequest.Builder(app).setInterval(5000).setCallback(new TSLocationCallback() {
            @Override public void onLocation(LocationEvent event) {
                received.add("watch " + event.getLocation().getLocation().getLatitude());
                stream.emit(7, event);
            }
            @Override public void onError(Integer code) { received.add("watch error " + code); }
        }).build());
        feed(48.0, -73.0, 5, 1000);
        feed(48.1, -73.0, 5, 1000);
        // 48.1 came 1 s after 48.0 and is skipped; 48.2 comes 6 s after 48.0 and is delivered.
        feed(48.2, -73.0, 5, 5000);
        idle();
        assertEquals(List.of("watch 48.0", "watch 48.2"), received);
        // The second emitted event is a map with streamId and location.coords.latitude.
        Map<?, ?> last = (Map<?, ?>) sink.get(1);
        assertEquals(7, last.get("streamId"));
        assertEquals(48.2, (Double) ((Map<?, ?>) ((Map<?, ?>) last.get("location")).get("coords")).get("latitude"), 0);

        adapter.stopWatchPosition(IGNORE);
        // After stopWatchPosition no further fix is delivered.
        feed(48.3, -73.0, 5, 10000);
        assertEquals(2, received.size());
        stream.onCancel(null);
        // After onCancel, emitting adds nothing to the sink.
        stream.emit(7, null);
        assertEquals(2, sink.size());
    }
}
