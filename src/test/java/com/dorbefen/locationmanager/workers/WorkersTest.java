/*
 * Exercises the location workers under Robolectric. WorkManager is set up with a synchronous
 * executor, and fixes are injected through the shadow LocationManager, followed by idling the main
 * looper so listeners run. SingleLocationJob is checked for reporting a live fix, falling back to
 * a recent last-known fix and reporting none for an old one. LocationRequestJob is checked,
 * through SingleLocationRequest, for stopping after its count and for timing out.
 * StationaryWatchdogJob is checked for restarting tracking once a stationary device has moved.
 * Results arrive on the shared event bus or a callback and are collected in seen.
 */
package com.dorbefen.locationmanager.workers;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.event.SingleLocationResult;
import com.dorbefen.locationmanager.location.SingleLocationRequest;
import com.dorbefen.locationmanager.util.TSEventBus;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dorbefen.locationmanager.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkersTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, since results may be added from worker or listener threads while the
     * test thread polls it.
     */
    final List<Object> seen = new CopyOnWriteArrayList<>();
    String subscription;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The synchronous executor makes WorkManager run enqueued work on the thread that enqueues
        // it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The bus is a process-wide singleton, so the id is kept for tearDown; otherwise one
        // test's listener would keep adding to a list other tests read.
        subscription = TSEventBus.get().on(TSEventBus.EVENT_SINGLE_LOCATION, seen::add);
    }

    @After
    public void tearDown() {
        TSEventBus.get().off(TSEventBus.EVENT_SINGLE_LOCATION, subscription);
    }

    static Location fix(double lat, long ageMs) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(-73);
        location.setAccuracy(5);
        // Backdating the wall-clock time by ageMs lets tests give last-known fixes a chosen age.
        location.setTime(System.currentTimeMillis() - ageMs);
        // Each fix gets a distinct elapsed time derived from its latitude, e.g. 40.5 adds
        // 40,500,000 ns (40.5 ms), so successive fixes never share a timestamp.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + (long) (lat * 1e6));
        return location;
    }

    WorkInfo.State state(String uniqueName) {
        try {
            // Only the first WorkInfo under the unique name is read; checked exceptions from the
            // future are rethrown unchecked so callers can use this inside lambdas.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().get(0).getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void feed(Location location) {
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Location callbacks are posted to the main looper, so idling it delivers the simulated
        // fix.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void singleLocationJobReportsAFixOrFallsBackToTheLastLocation() throws Exception {
        SingleLocationJob.enqueue(app, 4, Data.EMPTY);
        // Idling first lets the job register its location listener before the fix is fed.
        shadowOf(Looper.getMainLooper()).idle();
        feed(fix(40.5, 0));
        until(() -> seen.size() == 1);
        SingleLocationResult result = (SingleLocationResult) seen.get(0);
        assertEquals(4, result.action);
        assertEquals(40.5, result.location.getLatitude(), 0);

        // With a last-known fix 10 s old and a 1000 ms duration, no live fix arrives, so the job
        // reports the stored fix instead.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(41.5, 10_000));
        SingleLocationJob.enqueue(app, 5, new Data.Builder().putLong(SingleLocationJob.KEY_DURATION_MS, 1000).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> seen.size() == 2);
        assertEquals(41.5, ((SingleLocationResult) seen.get(1)).location.getLatitude(), 0);

        // The same fallback rejects a fix 120 s old and reports a null location, so its age limit
        // lies between 10 s and 120 s.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(42.5, 120_000));
        SingleLocationJob.enqueue(app, 6, new Data.Builder().putLong(SingleLocationJob.KEY_DURATION_MS, 1000).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> seen.size() == 3);
        assertNull(((SingleLocationResult) seen.get(2)).location);
    }

    @Test
    public void locationRequestJobLoopsOnFixesUntilItsCountAndReportsEach() throws Exception {
        TSLocationCallback callback = new TSLocationCallback() {
            @Override public void onLocation(LocationEvent event) { seen.add(event.getLocation().getLocation().getLatitude()); }
            @Override public void onError(Integer code) { seen.add("error " + code); }
        };
        // This request asks for three fixes: of the four fed below, only the first three reach the
        // callback.
        SingleLocationRequest request = new SingleLocationRequest(app, 9, 3, 60_000, callback);
        request.start();
        for (double lat : new double[] {43.1, 43.2, 43.3, 43.4}) {
            // The fourth round waits until the request has finished, when no listener is left to
            // receive the extra fix.
            until(() -> !shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty() || request.isFinished());
            feed(fix(lat, 0));
            Thread.sleep(50);
        }
        until(request::isFinished);
        assertEquals(List.of(43.1, 43.2, 43.3), seen);
        // The worker's own state is read by the request's unique work name once it has finished.
        until(() -> state(LocationRequestJob.uniqueName(request.getId())).isFinished());
        assertEquals(WorkInfo.State.FAILED, state(LocationRequestJob.uniqueName(request.getId())));

        SingleLocationRequest late = new SingleLocationRequest(app, 10, 2, 5_000, callback);
        late.start();
        // No fix is fed here; after 5 s of idling the request ends and the callback receives error
        // 408.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(late.isFinished());
        assertEquals("error 408", seen.get(3));
    }

    @Test
    public void watchdogNoticesAMissedStationaryExitAndStartsTrackingAgain() throws Exception {
        BackgroundGeolocation adapter = BackgroundGeolocation.getInstance(app);
        adapter.start(new TSCallback() {
            @Override public void onSuccess() {}
            @Override public void onFailure(String error) {}
        });
        feed(fix(44.0, 0));
        // Switching to stationary enqueues a single unique watchdog job and clears the moving flag
        // in the config.
        adapter.changePace(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("TSStationaryWatchdog").get().size());
        assertFalse(TSConfig.getInstance(app).getIsMoving());

        // An age of -1000 dates this fix 1 s in the future; 0.05 degree of latitude puts it about
        // 5.5 km north of the first fix.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(44.05, -1000));
        // runOnce is executed on another thread and awaited, and the main looper is idled
        // afterwards so work it posts there runs.
        CompletableFuture.runAsync(() -> StationaryWatchdogJob.runOnce(app)).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TSConfig.getInstance(app).getIsMoving());
    }
}
