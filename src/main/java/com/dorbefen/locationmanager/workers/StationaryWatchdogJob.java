package com.dorbefen.locationmanager.workers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.geofence.StationaryExitGuard;
import com.dorbefen.locationmanager.geofence.TSGeofenceManager;
import com.dorbefen.locationmanager.location.LocationAuthorization;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.service.TrackingService;

import java.util.concurrent.TimeUnit;

/**
 * Safety net for stationary-geofence EXIT events that are missed.
 *
 * <p>This watchdog runs every {@value #INTERVAL_MINUTES} minutes (with a
 * {@value #FLEX_MINUTES}-minute flex window). On each tick it:
 *
 * <ol>
 *   <li>Cancels itself unless location-tracking is enabled, in location
 *       tracking mode, not currently moving, a stationary anchor is present
 *       and the stationary region is being monitored.</li>
 *   <li>Reads the device's last-known location from
 *       {@link FusedLocationProviderClient}.</li>
 *   <li>If the last-known location is newer than the anchor and
 *       {@link StationaryExitGuard} does not judge the move spurious, it
 *       treats the EXIT as missed and calls
 *       {@link TrackingService#changePace(Context, boolean)} to recover.</li>
 *   <li>Otherwise it re-registers the stationary region every
 *       {@value #RE_REGISTER_EVERY_N}-th run.</li>
 * </ol>
 */
public class StationaryWatchdogJob extends Worker {

    public static final String UNIQUE_NAME = "TSStationaryWatchdog";
    /**
     * Each 30-minute period runs the job somewhere in its final 10 minutes.
     */
    public static final long  INTERVAL_MINUTES = 30L;
    public static final long  FLEX_MINUTES = 10L;
    /**
     * With 2, re-registration happens on every second maintenance tick. Ticks that detect a missed
     * EXIT or cancel the job are not counted.
     */
    public static final int   RE_REGISTER_EVERY_N = 2;
    private static final String PREFS_NAME = "TSStationaryWatchdog";
    private static final String KEY_RUN_COUNT = "runCount";
    private static final long LAST_LOCATION_TIMEOUT_SECONDS = 5L;

    /**
     * A non-null value diverts schedule and cancel away from WorkManager.
     */
    public static Scheduler sSchedulerForTest;
    public static LastKnownProvider sLastKnownForTest;

    /**
     * Test hook that replaces WorkManager scheduling. Production paths leave it {@code null}.
     */
    public interface Scheduler {
        void schedule(@NonNull Context context);
        void cancel(@NonNull Context context);
    }

    /**
     * Test hook that supplies the last-known {@link Location} for
     * {@link #runOnce(Context)} instead of reading from the real
     * {@link FusedLocationProviderClient}. Production paths leave this {@code null}.
     */
    public interface LastKnownProvider {
        @Nullable
        Location get(@NonNull Context context);
    }

    public StationaryWatchdogJob(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return runOnce(getApplicationContext());
    }

    /**
     * Performs a single watchdog tick; {@link #doWork()} delegates here.
     */
    @NonNull
    public static Result runOnce(@NonNull Context context) {
        TSConfig config = TSConfig.getInstance(context);
        TSGeofenceManager geofences = TSGeofenceManager.getInstance(context);
        Location anchor = geofences.getStationaryLocation();

        // Each condition is re-checked on every tick. The job cancels its own periodic work and
        // still returns success.
        if (!config.getEnabled()
                || !config.isLocationTrackingMode()
                || config.getIsMoving()
                || anchor == null
                || !geofences.isMonitoringStationaryRegion()) {
            // Nothing to watch — cancel ourselves so we don't keep ticking.
            cancel(context);
            return Result.success();
        }

        Location latest = getLastKnownLocation(context);
        // The fix must be strictly newer than the anchor. An equal or older fix, or a null one (no
        // permission, timeout, failure), takes the maintenance path.
        if (latest != null && latest.getTime() > anchor.getTime()) {
            StationaryExitGuard.Verdict verdict = StationaryExitGuard.evaluate(config, anchor, latest);
            if (!verdict.spurious) {
                StringBuilder msg = new StringBuilder(TSLog.header("Stationary watchdog detected missed EXIT"));
                msg.append(TSLog.boxRow("distance=" + verdict.distance + "m, "
                        + "accuracy=" + verdict.accuracy + "m, radius=" + verdict.radius + "m"));
                msg.append(TSLog.boxRow("\uD83D\uDCCD Anchor=" + anchor));
                msg.append(TSLog.boxRow("\uD83D\uDCCD LastKnown=" + latest));
                msg.append("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                TSLog.logger.warn(msg.toString());
                // Returns before the run count is bumped, so this tick does not count toward
                // re-registration.
                TrackingService.changePace(context, true);
                return Result.success();
            }
            // spurious — fall through to maintenance run (re-register).
        }

        // Maintenance tick — bump run count and re-register every Nth time.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The count is kept in private preferences, so it survives process restarts; apply writes
        // asynchronously.
        int runCount = prefs.getInt(KEY_RUN_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_RUN_COUNT, runCount).apply();

        if (runCount % RE_REGISTER_EVERY_N == 0) {
            TSLog.logger.debug(TSLog.info("Stationary watchdog: refreshing stationary-region registration"));
            geofences.reRegisterStationaryRegion();
        }
        return Result.success();
    }

    /**
     * Reads the last known location (or the test provider's). Returns
     * {@code null} if location permissions haven't been granted or the
     * lookup fails or times out.
     */
    @Nullable
    @SuppressLint("MissingPermission")
    private static Location getLastKnownLocation(@NonNull Context context) {
        LastKnownProvider override = sLastKnownForTest;
        // The override skips the permission check.
        if (override != null) return override.get(context);

        if (!LocationAuthorization.hasPermission(context)) return null;
        try {
            FusedLocationProviderClient client =
                    LocationServices.getFusedLocationProviderClient(context);
            // Blocks for up to 5 s, which doWork tolerates because it runs off the main thread. On
            // the main thread Tasks.await throws, and the catch below turns that into null.
            return Tasks.await(client.getLastLocation(),
                    LAST_LOCATION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Covers timeout, task failure and interruption alike; each yields null and so a
            // maintenance tick.
            TSLog.logger.warn(TSLog.warn("Stationary watchdog getLastLocation failed: " + e.getMessage()));
            return null;
        }
    }

    public static void schedule(@NonNull Context context) {
        TSConfig config = TSConfig.getInstance(context.getApplicationContext());
        // The config check runs before the override, so a test scheduler only sees calls when
        // tracking is enabled in location-tracking mode.
        if (!config.getEnabled() || !config.isLocationTrackingMode()) return;
        Scheduler override = sSchedulerForTest;
        if (override != null) {
            override.schedule(context);
            return;
        }
        try {
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                    StationaryWatchdogJob.class, INTERVAL_MINUTES, TimeUnit.MINUTES,
                    FLEX_MINUTES, TimeUnit.MINUTES)
                    .build();
            WorkManager.getInstance(context.getApplicationContext())
                    .enqueueUniquePeriodicWork(UNIQUE_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
        } catch (Throwable t) {
            TSLog.logger.warn(TSLog.warn("Failed to schedule stationary watchdog: " + t.getMessage()));
        }
    }

    public static void cancel(@NonNull Context context) {
        // Unlike schedule, cancel never checks the config.
        Scheduler override = sSchedulerForTest;
        if (override != null) {
            override.cancel(context);
            return;
        }
        try {
            WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork(UNIQUE_NAME);
        } catch (Throwable t) {
            TSLog.logger.warn(TSLog.warn("Failed to cancel stationary watchdog: " + t.getMessage()));
        }
    }
}
