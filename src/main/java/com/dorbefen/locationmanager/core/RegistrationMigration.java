package com.dorbefen.locationmanager.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Startup sweep that cancels PendingIntents registered by a prior SDK version.
 *
 * <p>Each known registration signature is probed with {@code FLAG_NO_CREATE};
 * every one still present in the OS registry has its activity-recognition and
 * location updates removed where applicable and is then cancelled.
 *
 * <p>The sweep runs once per schema version and app version code; the result is
 * persisted in shared preferences and guarded by an in-memory flag.
 */
public final class RegistrationMigration {

    public static final int SCHEMA_VERSION = 1;
    public static final String KEY_SCHEMA_VERSION = "registration_schema_version";
    public static final String KEY_SWEEP_APP_VERSION = "registration_sweep_app_version";
    public static final String PREFS_NAME = "tslocationmanager";
    public static final String PACKAGE_PREFIX = "com.dorbefen.locationmanager.";

    // ---- Registration kinds -------------------------------------------------------

    public static final int KIND_SERVICE = 0;
    public static final int KIND_FOREGROUND_SERVICE = 1;
    public static final int KIND_BROADCAST = 2;

    // ---- Helper types -------------------------------------------------------------

    /**
     * Describes one PendingIntent signature that may be live in the OS registry.
     */
    public static final class Registration {
        public final int kind;
        public final String className;
        public final String action;
        public final String dataUri;
        /** Request code of the PendingIntent. */
        public final int requestCode;
        /** True when cancellation also removes activity and activity-transition updates. */
        public final boolean usesActivityUpdates;
        /** True when cancellation also removes fused location updates. */
        public final boolean usesLocationUpdates;
        public final String label;

        public Registration(int kind, String className, String action, String dataUri,
                             int requestCode, boolean usesActivityUpdates,
                             boolean usesLocationUpdates, String label) {
            this.kind = kind;
            this.className = className;
            this.action = action;
            this.dataUri = dataUri;
            this.requestCode = requestCode;
            this.usesActivityUpdates = usesActivityUpdates;
            this.usesLocationUpdates = usesLocationUpdates;
            this.label = label;
        }
    }

    /**
     * In-memory gate for this process. It is set only after a sweep or a matching persisted
     * marker, so later calls to migrate return before touching the registry.
     */
    public static final java.util.concurrent.atomic.AtomicBoolean migrated =
        new java.util.concurrent.atomic.AtomicBoolean(false);

    /**
     * Replacement for the fused location provider's {@code removeLocationUpdates}.
     * When {@link #locationRemover} is null, {@code LocationServices} is used.
     */
    @FunctionalInterface
    public interface LocationRemover {
        void removeLocationUpdates(PendingIntent pi);
    }

    /**
     * Read once per call into a local, so a concurrent reassignment cannot null it between the
     * check and the call. Exceptions it throws are not caught there; the sweep then skips
     * cancelling that registration and does not count it.
     */
    public static LocationRemover locationRemover = null;

    /** Reset the in-memory gate only. */
    public static void resetMigrationGate() {
        // Persisted markers are kept. The next migrate call with the same app version code
        // therefore returns early without sweeping.
        migrated.set(false);
    }

    /**
     * Catalogue of PendingIntent signatures a prior SDK version may have
     * registered.
     */
    public static List<Registration> buildRegistrations() {
        // Same value as PACKAGE_PREFIX; the class names built from it must match the registered
        // components exactly.
        final String pkg = "com.dorbefen.locationmanager.";
        final List<Registration> out = new ArrayList<>();

        // Service classes: second column marks activity updates, third location updates.
        final String[][] servicesAndKinds = {
            { pkg + "service.ActivityRecognitionService", "activity", "" },
            { pkg + "service.TrackingService",           "",        "location" },
            { pkg + "service.GeofencingService",         "",        "location" },
            { pkg + "service.PolygonGeofencingService",  "",        "location" },
        };

        // Empty Intent (no action, no data URI), probed both as a plain
        // service and as a foreground service.
        for (String[] desc : servicesAndKinds) {
            String cls = desc[0];
            // A column counts as set when it is non-empty. ActivityRecognitionService gets
            // activity updates only; the other three services get location updates only.
            boolean actUpdates = !desc[1].isEmpty();
            boolean locUpdates = !desc[2].isEmpty();
            // For example, "com.dorbefen.locationmanager.service.TrackingService" becomes
            // "TrackingService".
            String shortName = cls.substring(cls.lastIndexOf('.') + 1);
            // Service and foreground-service PendingIntents for the same Intent are probed
            // separately, because the kind is part of a PendingIntent's identity.
            out.add(new Registration(KIND_SERVICE, cls, null, null, 0,
                actUpdates, locUpdates, "v3-4.0.12 " + shortName + " (service)"));
            out.add(new Registration(KIND_FOREGROUND_SERVICE, cls, null, null, 0,
                actUpdates, locUpdates, "v3-4.0.12 " + shortName + " (fgs)"));
        }

        // Stationary-geofence Intent: action STATIONARY_GEOFENCE, no data URI.
        out.add(new Registration(KIND_SERVICE, pkg + "service.GeofencingService",
            "STATIONARY_GEOFENCE", null, 0, false, false, "v3-4.0.12 stationary (service)"));
        out.add(new Registration(KIND_FOREGROUND_SERVICE, pkg + "service.GeofencingService",
            "STATIONARY_GEOFENCE", null, 0, false, false, "v3-4.0.12 stationary (fgs)"));

        // Broadcast receivers: data URI and action combinations per request code.
        final String receiverClass1 = pkg + "service.ServiceLaunchReceiver";
        final String receiverClass2 = pkg + "service.FgsLaunchReceiver";
        final String receiverClass3 = pkg + "service.FgsLaunchRx";
        final String[] receivers = { receiverClass1, receiverClass2, receiverClass3 };
        for (String cls : receivers) {
            String shortName = cls.substring(cls.lastIndexOf('.') + 1);
            // Per-service data URIs.
            out.add(new Registration(KIND_BROADCAST, cls, null,
                "tslocationmanager://service/tracking", 0,
                false, true, shortName + " tracking"));
            out.add(new Registration(KIND_BROADCAST, cls, null,
                "tslocationmanager://service/activityrecognition", 0,
                true, false, shortName + " activityrecognition"));
            out.add(new Registration(KIND_BROADCAST, cls, null,
                "tslocationmanager://service/polygongeofencing", 0,
                false, true, shortName + " polygongeofencing"));
            out.add(new Registration(KIND_BROADCAST, cls, null,
                "tslocationmanager://service/geofencing", 0,
                false, true, shortName + " geofencing (rc0)"));
            out.add(new Registration(KIND_BROADCAST, cls, "STATIONARY_GEOFENCE",
                "tslocationmanager://service/geofencing", 0,
                false, false, shortName + " stationary (rc0)"));
            // Geofencing URI with explicit actions and request codes.
            out.add(new Registration(KIND_BROADCAST, cls, "geofencing",
                "tslocationmanager://service/geofencing", 1002,
                false, false, shortName + " geofencing (rc1002)"));
            out.add(new Registration(KIND_BROADCAST, cls, "STATIONARY_GEOFENCE",
                "tslocationmanager://service/geofencing", 1000,
                false, false, shortName + " stationary (rc1000)"));
            // This is the only geofencing-URI entry with an explicit action that also removes
            // location updates.
            out.add(new Registration(KIND_BROADCAST, cls, "location",
                "tslocationmanager://service/geofencing", 1003,
                false, true, shortName + " HA-sampling (rc1003)"));
        }

        // SLC-stationary PendingIntent.
        out.add(new Registration(KIND_BROADCAST,
            pkg + "location.SlcLocationReceiver", null,
            "tslocationmanager://location/slc-stationary", 1,
            false, false, "4.1.x slc-stationary"));

        return out;
    }

    // ---- Public API ---------------------------------------------------------------

    /** Run the migration. Idempotent — once the sweep ran for the current schema
     *  and app version code, later calls return early. */
    public static void migrate(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        if (migrated.get()) {
            return;
        }

        long appVersionCode = getAppVersionCode(appContext);
        // Both markers default to -1 when never written, so the first run on a device always
        // sweeps.
        int persistedSchema = prefs.getInt(KEY_SCHEMA_VERSION, -1);
        long sweptAtCode = prefs.getLong(KEY_SWEEP_APP_VERSION, -1);

        // A new app version code triggers a sweep even at the same schema. Raising SCHEMA_VERSION
        // forces one on every device. If the version code cannot be read (-1), the marker stores
        // -1, and later runs match it.
        if (persistedSchema >= SCHEMA_VERSION && sweptAtCode == appVersionCode) {
            migrated.set(true);
            return;
        }

        int cancelled = sweepStaleRegistrations(appContext);

        // Markers are written even when some probes or cancellations failed; those failures are
        // only logged and are not retried until the version changes. apply() writes
        // asynchronously.
        prefs.edit()
                .putInt(KEY_SCHEMA_VERSION, SCHEMA_VERSION)
                .putLong(KEY_SWEEP_APP_VERSION, appVersionCode)
                .apply();
        migrated.set(true);

        if (cancelled > 0) {
            TSLog.logger.info(TSLog.info(
                "Registration migration (schema " + SCHEMA_VERSION +
                "): cancelled " + cancelled + " stale registration(s) from a previous SDK version"));
        } else {
            TSLog.logger.debug("Registration migration (schema " + SCHEMA_VERSION + "): clean");
        }
    }

    /** Reset the in-memory gate and the persisted markers. */
    public static void clearMigrationState(Context context) {
        // Clearing both markers and the gate makes the next migrate call sweep again.
        migrated.set(false);
        context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(KEY_SCHEMA_VERSION)
                .remove(KEY_SWEEP_APP_VERSION)
                .apply();
    }

    // ---- Internal: sweep ----------------------------------------------------------

    /**
     * Walks {@link #buildRegistrations()} with {@link PendingIntent#FLAG_NO_CREATE},
     * which only returns registrations still present in the OS registry.
     * Each match has its activity and location updates removed where flagged
     * and is then cancelled. Returns the number of cancelled registrations.
     */
    public static int sweepStaleRegistrations(Context context) {
        int cancelled = 0;
        ActivityRecognitionClients.Client arClient = null;

        // Each registration is handled inside its own try, so one failure does not stop the rest.
        // Failed entries are not counted.
        for (Registration reg : buildRegistrations()) {
            try {
                PendingIntent pi = buildPendingIntent(context, reg);
                if (pi == null) continue; // not registered

                TSLog.logger.info(TSLog.warn("🧹 Cancelling stale registration: " + reg.label));

                if (reg.usesActivityUpdates) {
                    // The client is fetched lazily, only when a live registration needs activity
                    // removal, and at most once per sweep. If it stays null, activity removal is
                    // skipped but the PendingIntent is still cancelled.
                    if (arClient == null) {
                        arClient = ActivityRecognitionClients.get(context);
                    }
                    if (arClient != null) {
                        arClient.removeActivityUpdates(pi);
                        arClient.removeActivityTransitionUpdates(pi);
                    }
                }
                if (reg.usesLocationUpdates) {
                    removeLocationUpdatesSafely(context, pi);
                }
                // Cancel comes last, after every update removal for this PendingIntent has been
                // requested.
                pi.cancel();
                cancelled++;
            } catch (Exception e) {
                TSLog.logger.warn(TSLog.warn(
                    "Registration migration: sweep failed for " + reg.label + ": " + e.getMessage()));
            }
        }
        return cancelled;
    }

    @SuppressLint("MissingPermission")
    public static void removeLocationUpdatesSafely(Context context, PendingIntent pi) {
        LocationRemover override = locationRemover;
        if (override != null) {
            override.removeLocationUpdates(pi);
            return;
        }
        try {
            FusedLocationProviderClient fusedLocationClient =
                LocationServices.getFusedLocationProviderClient(context);
            // The returned Task is not awaited; removal completes asynchronously after this
            // returns.
            fusedLocationClient.removeLocationUpdates(pi);
        } catch (Exception e) {
            TSLog.logger.warn(TSLog.warn("Registration migration: removeLocationUpdates failed: " + e.getMessage()));
        }
    }

    /** Reconstruct the PendingIntent the given descriptor describes, using
     *  FLAG_NO_CREATE so we only match things still in the OS registry. Returns
     *  null when nothing matches or the probe fails. */
    public static PendingIntent buildPendingIntent(Context context, Registration reg) {
        // A PendingIntent matches on component, action, data URI and request code, while extras
        // are ignored. Every field set here must equal the original registration for the probe to
        // find it.
        Intent intent = new Intent();
        intent.setClassName(context, reg.className);
        if (reg.dataUri != null) {
            intent.setData(Uri.parse(reg.dataUri));
        }
        if (reg.action != null) {
            intent.setAction(reg.action);
        }
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when no match exists, so
        // probing registers nothing new.
        int flags = Util.getPendingIntentFlags(PendingIntent.FLAG_NO_CREATE);
        try {
            switch (reg.kind) {
                case KIND_SERVICE:
                    return PendingIntent.getService(context, reg.requestCode, intent, flags);
                case KIND_FOREGROUND_SERVICE:
                    return PendingIntent.getForegroundService(context, reg.requestCode, intent, flags);
                case KIND_BROADCAST:
                // Unknown kinds are probed as broadcasts.
                default:
                    return PendingIntent.getBroadcast(context, reg.requestCode, intent, flags);
            }
        } catch (Exception e) {
            TSLog.logger.warn(TSLog.warn(
                "Registration migration: probe failed for " + reg.label + ": " + e.getMessage()));
            return null;
        }
    }

    /** Read the app's version code for the "sweep ran against this build" marker. */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.getLongVersionCode();
        } catch (Exception e) {
            // A failure yields -1, the same value as the "never swept" default for
            // KEY_SWEEP_APP_VERSION.
            return -1L;
        }
    }
}
