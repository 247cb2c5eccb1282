package com.dorbefen.locationmanager.geofence;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.event.LocationEvent;
import com.dorbefen.locationmanager.location.TSCurrentPositionRequest;
import com.dorbefen.locationmanager.location.TSLocationManager;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.service.TrackingService;

/**
 * Active verification of a rejected stationary EXIT.
 *
 * When an EXIT is rejected, ONE fresh position is requested. If that
 * position is clearly outside the stationary shield, the departure is
 * confirmed and dormancy is released via
 * {@link TrackingService#changePace(Context, boolean)}. If it is inside, the
 * stationary region is re-registered; if the result is inconclusive, the
 * region is re-armed with INITIAL_TRIGGER_EXIT as a retry signal.
 *
 * The probe is bounded by a per-stationary-episode budget and a backoff
 * between probes of the same episode.
 */
public class StationaryExitVerifier {

    /** Max probes per stationary episode. */
    public static final int MAX_PROBES = 3;
    /** Minimum gap between two probes of the same episode. */
    public static final long BACKOFF_MS = 5L * 60L * 1000L;
    /** Timeout of the fresh position request (seconds). */
    public static final int TIMEOUT_SECONDS = 30;
    /** Desired accuracy (m). */
    public static final double DESIRED_ACCURACY = 20D;
    /** Maximum age of an accepted fix (ms). */
    public static final long MAX_AGE_MS = 5L * 1000L;
    /** Samples requested for the probe. */
    public static final int SAMPLE_COUNT = 3;

    /** SharedPreferences file holding the per-episode budget/backoff ledger. */
    public static final String PREFS_NAME = "TSStationaryExitVerifier";
    /**
     * The episode key stores the fix time of the location passed to startVerification. A different
     * time starts a new episode with a fresh budget.
     */
    public static final String EPISODE_KEY = "episode";
    public static final String PROBE_COUNT_KEY = "probeCount";
    public static final String LAST_PROBE_KEY = "lastProbeAt";

    /** Wall-clock source for the budget/backoff ledger. */
    public interface Clock {
        long now();
    }
    /**
     * Public and mutable so the time source can be replaced. It is read once per startVerification
     * call.
     */
    public static Clock clock = System::currentTimeMillis;

    /** Issues the one-shot probe request. */
    public interface PositionRequester {
        void request(Context context, TSCurrentPositionRequest request);
    }

    /** {@code null} → issue a real one-shot request via the {@link TSLocationManager} facade. */
    public static PositionRequester positionRequester;

    /**
     * All members are static, so the class is never instantiated.
     */
    private StationaryExitVerifier() {}

    /**
     * Audits a location while monitoring the stationary region. If the
     * location is newer than the stationary anchor and lies genuinely
     * outside the stationary shield, a missed stationary EXIT is reported
     * and dormancy is released.
     */
    public static void auditLocation(Context context, TSGeofenceManager manager, Location location) {
        if (location == null) { return; }
        TSConfig config = TSConfig.getInstance(context);
        if (!config.getEnabled() || !config.isLocationTrackingMode()) { return; }
        if (config.getIsMoving() || !manager.isMonitoringStationaryRegion()) { return; }

        Location anchor = manager.getStationaryLocation();
        if (anchor == null) { return; }
        // Strictly newer only. A location stamped at the anchor's own time is skipped, so the
        // anchor cannot audit itself.
        if (location.getTime() <= anchor.getTime()) { return; } // not newer than the anchor

        StationaryExitGuard.Verdict verdict = StationaryExitGuard.evaluate(config, anchor, location);
        if (verdict.spurious) {
            return;
        }
        TSLog.logger.warn(TSLog.header("Missed stationary EXIT detected (location audit)")
                + TSLog.boxRow("distance=" + verdict.distance + "m, accuracy=" + verdict.accuracy
                        + "m, radius=" + verdict.radius + "m")
                + TSLog.boxRow("📍 Anchor=" + anchor)
                + TSLog.boxRow("📍 Location=" + location)
                + "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        // This is the same call a GENUINE_EXIT probe result makes.
        TrackingService.changePace(context, true);
    }

    /**
     * Called for a rejected stationary EXIT. Issues a single fresh position
     * request to verify it, unless the episode's probe budget is exhausted
     * or the backoff has not yet elapsed, in which case the stationary
     * region is re-registered instead.
     */
    public static void startVerification(Context context, TSGeofenceManager manager, Location location) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long now = clock.now();
        // Rejections carrying the same fix time share one budget and one backoff window.
        long episode = location.getTime();

        long storedEpisode = prefs.getLong(EPISODE_KEY, -1L);
        // When the stored episode differs (or is the -1 default), the count restarts at 0 and
        // older ledger values are ignored.
        int probeCount = (storedEpisode == episode) ? prefs.getInt(PROBE_COUNT_KEY, 0) : 0;
        // With no probe yet, lastProbeAt is 0, so sinceLast equals now and the first probe of an
        // episode is never on backoff.
        long lastProbeAt = (probeCount > 0) ? prefs.getLong(LAST_PROBE_KEY, 0L) : 0L;

        // The budget is checked before the backoff, so an exhausted episode always reports
        // exhaustion rather than a wait.
        if (probeCount >= MAX_PROBES) {
            TSLog.logger.warn(TSLog.warn("Stationary exit-verification probe budget exhausted ("
                    + probeCount + "/" + MAX_PROBES + "); re-registering stationary region"));
            manager.reRegisterStationaryRegion();
            return;
        }
        // Example: a probe at t and a call at t+120000 give sinceLast=120000, which is under
        // 300000. The call is on backoff and the log says "next in 180s". If the wall clock moves
        // backwards, sinceLast can go negative and the backoff lasts until the clock catches up.
        long sinceLast = now - lastProbeAt;
        if (sinceLast < BACKOFF_MS) {
            TSLog.logger.warn(TSLog.warn("Stationary exit-verification probe on backoff ("
                    + probeCount + "/" + MAX_PROBES + " used, next in "
                    + ((BACKOFF_MS - sinceLast) / 1000L) + "s); re-registering stationary region"));
            manager.reRegisterStationaryRegion();
            return;
        }

        // The ledger is written before the request is issued, so a probe that never calls back
        // still uses one unit of budget. apply() updates the in-memory values at once and writes
        // to disk asynchronously.
        prefs.edit()
                .putLong(EPISODE_KEY, episode)
                .putInt(PROBE_COUNT_KEY, probeCount + 1)
                .putLong(LAST_PROBE_KEY, now)
                .apply();

        TSLog.logger.info(TSLog.info("Verifying rejected stationary EXIT with a fresh fix"
                + " (probe " + (probeCount + 1) + "/" + MAX_PROBES + ")"));

        // The probe takes 3 samples, aims for 20 m accuracy, accepts fixes no older than 5 s, and
        // gives up after 30 s.
        TSCurrentPositionRequest probe = new TSCurrentPositionRequest.Builder(context)
                .setSamples(SAMPLE_COUNT)
                .setPersist(false)  // internal probe — not persisted
                .setMaximumAge(MAX_AGE_MS)
                .setDesiredAccuracy(DESIRED_ACCURACY)
                .setTimeout(TIMEOUT_SECONDS)
                .setCallback(new TSLocationCallback() {
                    @Override
                    public void onLocation(LocationEvent event) {
                        // The location passed to startVerification, not the manager's current
                        // stationary location, is the anchor for classifying the probe.
                        onProbeResult(context, manager, location, event.getLocation().getLocation());
                    }
                    @Override
                    public void onError(Integer error) {
                        onProbeFailed(context, manager, error);
                    }
                })
                .build();

        // The field is copied to a local so a concurrent reassignment cannot slip in between the
        // null check and the call.
        PositionRequester requester = positionRequester;
        if (requester != null) {
            requester.request(context, probe);
        } else {
            TSLocationManager.getInstance(context).getCurrentPosition(probe);
        }
    }

    /** Probe failed — leave tracking as-is and re-arm. */
    public static void onProbeFailed(Context context, TSGeofenceManager manager, Integer error) {
        // error may be null. String concatenation then prints "null".
        TSLog.logger.warn(TSLog.warn("Stationary exit-verification probe failed (code " + error + ")"));
        rearmForRetry(context, manager);
    }

    /**
     * Probe succeeded — classify the fix against the anchor and act on the
     * outcome.
     */
    public static void onProbeResult(Context context, TSGeofenceManager manager,
            Location anchor, Location fix) {
        TSConfig config = TSConfig.getInstance(context);
        ExitOutcome outcome = classify(config, anchor, fix);
        TSLog.logger.info(TSLog.header("Stationary exit-verification result: " + outcome)
                + TSLog.boxRow("📍 Anchor=" + anchor)
                + TSLog.boxRow("📍 Probe=" + fix)
                + "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");

        // Every outcome ends in exactly one action: release, re-register, or re-arm.
        switch (outcome) {
            case GENUINE_EXIT:
                // Departure confirmed: release dormancy.
                TrackingService.changePace(context, true);
                break;
            case CONFIRMED_INSIDE:
                // The EXIT was spurious: re-register the stationary region.
                manager.reRegisterStationaryRegion();
                break;
            case AMBIGUOUS:
            default:
                rearmForRetry(context, manager);
                break;
        }
    }

    /** The verification verdict. */
    public enum ExitOutcome {
        /** Truly outside the shield → confirmed departure, release dormancy. */
        GENUINE_EXIT,
        /** Inside → the EXIT was spurious. */
        CONFIRMED_INSIDE,
        /** No usable fix, or a spurious verdict on a poor-accuracy fix. */
        AMBIGUOUS
    }

    /**
     * Pure decision: given the stationary {@code anchor} and a fresh
     * {@code fix}, did the geofence EXIT reflect a genuine departure
     * ({@link ExitOutcome#GENUINE_EXIT}), is the fix in fact
     * {@link ExitOutcome#CONFIRMED_INSIDE}, or is the result
     * {@link ExitOutcome#AMBIGUOUS}?
     */
    public static ExitOutcome classify(TSConfig config, Location anchor, Location fix) {
        // A null fix is never treated as a departure.
        if (fix == null) {
            // No usable fix.
            return ExitOutcome.AMBIGUOUS;
        }
        StationaryExitGuard.Verdict verdict = StationaryExitGuard.evaluate(config, anchor, fix);
        // A non-spurious verdict counts as a departure whatever the fix's accuracy. Accuracy only
        // decides between the two spurious outcomes.
        if (!verdict.spurious) { return ExitOutcome.GENUINE_EXIT; }
        // A poor-accuracy fix cannot confirm being inside.
        return verdict.poorAccuracy ? ExitOutcome.AMBIGUOUS : ExitOutcome.CONFIRMED_INSIDE;
    }

    /**
     * Re-arm the stationary region with INITIAL_TRIGGER_EXIT after an
     * inconclusive verdict.
     */
    public static void rearmForRetry(Context context, TSGeofenceManager manager) {
        TSLog.logger.warn(TSLog.warn("Stationary exit-verification inconclusive;"
                + " re-arming with INITIAL_TRIGGER_EXIT as a retry signal"));
        manager.reRegisterStationaryRegion(true);
    }
}
