/*
 * Drives the Kotlin BGGeo API under Robolectric: ready with a token and a config block, start and
 * stop, location and enabled-change subscriptions, State, and the schedule. setUp grants fine
 * location and initialises the companion singleton before each test. The schedule test swaps
 * ScheduleManager's clock for a fake one and moves it in step with the main looper.
 */
package com.dorbefen.locationmanager.kotlin;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.dorbefen.locationmanager.Await;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.edit.Editor;
import com.dorbefen.locationmanager.kotlin.config.TrackingMode;
import com.dorbefen.locationmanager.kotlin.events.LocationEvent;
import com.dorbefen.locationmanager.scheduler.ScheduleManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbefen.locationmanager.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BGGeoTest {
    final Application app = RuntimeEnvironment.getApplication();
    BGGeo geo;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BGGeo.Companion.init(app);
        geo = BGGeo.Companion.getInstance();
    }

    void feed(double lat) {
        // Fed at real time with 5 m accuracy and a fixed longitude.
        Await.feed(app, lat, -73, 5, System.currentTimeMillis());
    }

    @Test
    public void readyStartAndStateThroughTheKotlinApi() throws Exception {
        List<String> events = new ArrayList<>();
        EventSubscription locations = geo.onLocation(e -> { events.add("location " + e.getEvent().getLocation().getLocation().getLatitude()); return Unit.INSTANCE; });
        geo.onEnabledChange(e -> { events.add("enabled " + e.getEnabled()); return Unit.INSTANCE; });
        TransistorToken token = new TransistorToken("access", "refresh", 99L, "http://127.0.0.1:9");
        // The config block sets another http url, but the token's url with /api/locations is what
        // ends up in config, so the token's values win.
        await(c -> geo.ready(true, token, e -> { e.getHttp().setUrl("http://ignored"); return Unit.INSTANCE; }, c));
        assertEquals("http://127.0.0.1:9/api/locations", TSConfig.getInstance(app).http().url);
        assertEquals("refresh", TSConfig.getInstance(app).auth().refreshToken);

        await(geo::start);
        feed(45.0);
        feed(45.001);
        // Closing the subscription stops further location callbacks; the next fix still counts
        // toward the odometer.
        locations.close();
        feed(45.002);
        assertEquals(List.of("enabled true", "location 45.0", "location 45.001"), events);

        State state = geo.getState();
        assertTrue(state.getEnabled());
        assertEquals(TrackingMode.LOCATION, state.getTrackingMode());
        // Three fixes 0.001 degrees of latitude apart, about 111.2 m per step, make two steps:
        // about 222.4 m.
        assertEquals(222.4, state.getOdometer(), 1);
        assertTrue(state.isFirstBoot());
        await(geo::stop);
        assertFalse(geo.getState().getEnabled());
    }

    @Test
    public void scheduleTurnsTrackingOnAndOffAtItsTimes() throws Exception {
        // Ready without a token and with an empty config block.
        await(c -> geo.ready(false, null, e -> Unit.INSTANCE, c));
        Editor editor = TSConfig.getInstance(app).edit();
        editor.app().setSchedule("1-7 09:00-17:00");
        editor.commit();
        Calendar now = Calendar.getInstance();
        // 08:59, one minute before the schedule window opens.
        now.set(2026, Calendar.DECEMBER, 16, 8, 59, 0);
        long[] clock = {now.getTimeInMillis()};
        // The scheduler reads this fake clock, so it is advanced by hand along with each looper
        // idle.
        ScheduleManager.clock = () -> clock[0];
        List<Object> schedule = new ArrayList<>();
        geo.onSchedule(e -> { schedule.add(e.getState().get("enabled")); return Unit.INSTANCE; });
        try {
            assertTrue(geo.startSchedule());
            // Starting the schedule before its window leaves tracking off.
            assertFalse(TSConfig.getInstance(app).getEnabled());
            clock[0] += 60_000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertTrue(TSConfig.getInstance(app).getEnabled());
            clock[0] += 8 * 3_600_000;
            // Eight hours more reaches 17:00 and the window closes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(8));
            assertFalse(TSConfig.getInstance(app).getEnabled());
            // One schedule event per transition, carrying the enabled state.
            assertEquals(List.of(true, false), schedule);

            geo.stopSchedule();
            // Sixteen hours more reaches 09:00 the next day; with the schedule stopped, tracking
            // stays off.
            clock[0] += 16 * 3_600_000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(16));
            assertFalse(TSConfig.getInstance(app).getEnabled());
            assertFalse(TSConfig.getInstance(app).getSchedulerEnabled());
        } finally {
            // Restores the real clock so other tests are not affected.
            ScheduleManager.clock = System::currentTimeMillis;
        }
    }
}
