package com.dorbefen.locationmanager.geofence;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.util.Util;

/**
 * Arms a single EXIT geofence around a stationary location, delivered to
 * {@link StationaryGeofenceReceiver}.
 *
 * <p>A subsequent arm replaces the prior one (remove, then add). Disarm
 * removes the geofence and clears the centre. A {@link SecurityException}
 * while arming is logged and reported as failure.
 */
public class StationaryGeofenceMonitor {

    /** Request id for the stationary geofence. */
    public static final String STATIONARY_GEOFENCE_ID =
            "tslocationmanager:slc:stationary";

    /** Radius (m) used when no {@code stationaryRadius} is configured. */
    public static final float DEFAULT_RADIUS = 150f;

    /**
     * When non-null, {@link #arm(Location, float, boolean)} and
     * {@link #disarm()} delegate to this {@link GeofenceRegistrar} instead
     * of using {@link LocationServices#getGeofencingClient}.
     */
    public static GeofenceRegistrar registrar;

    /** Indirection over the play-services {@code GeofencingClient} API. */
    public interface GeofenceRegistrar {
        void add(GeofencingRequest request, PendingIntent pi);
        void remove(PendingIntent pi);
    }

    public final Context context;
    /**
     * monitorId is both the geofence request id and the key of its PendingIntent.
     */
    public final String monitorId;
    /** Most-recent arm center; written by arm/disarm, read by {@link #getCenter}. */
    public volatile Location center;

    public StationaryGeofenceMonitor(Context context, String monitorId) {
        // The application context is kept so the monitor does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.monitorId = monitorId;
    }

    /**
     * Arms at the configured {@code stationaryRadius}, or
     * {@link #DEFAULT_RADIUS} when none is configured.
     *
     * @return {@code true} when the geofence was registered; {@code false}
     *         on {@link SecurityException} (logged at error level).
     */
    public boolean arm(Location location) {
        // stationaryRadius is an int. Zero or negative values fall back to 150 m.
        int configured = com.dorbefen.locationmanager.config
                .TSConfig.getInstance(context).geo().stationaryRadius;
        // This goes through the two-argument overload, so no initial trigger is set.
        return arm(location, configured > 0 ? configured : DEFAULT_RADIUS);
    }

    /**
     * Registers (or re-registers) the stationary-region EXIT geofence
     * at {@code location} with {@code radius} meters.
     *
     * @param location       the centre.
     * @param radius         the geofence radius in meters.
     * @param initialTrigger when true, also set INITIAL_TRIGGER_EXIT.
     * @return {@code true} when the geofence was registered; {@code false}
     *         on {@link SecurityException} (logged at error level).
     */
    @SuppressLint("MissingPermission")
    public boolean arm(Location location, float radius, boolean initialTrigger) {
        TSLog.logger.debug(TSLog.on("Stationary geofence [" + monitorId + "] @ "
                + location.getLatitude() + "," + location.getLongitude()
                + " radius=" + radius + "m"
                + (initialTrigger ? " INITIAL_TRIGGER_EXIT" : "")));

        Geofence geofence = new Geofence.Builder()
                .setRequestId(monitorId)
                .setCircularRegion(location.getLatitude(), location.getLongitude(), radius)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
                .build();

        GeofencingRequest req = new GeofencingRequest.Builder()
                .addGeofence(geofence)
                .setInitialTrigger(initialTrigger ? GeofencingRequest.INITIAL_TRIGGER_EXIT : 0)
                .build();

        try {
            // Remove any previous registration of this PendingIntent before adding.
            PendingIntent pi = getPendingIntent(context, monitorId);
            // The field is copied to a local so the check and both calls use the same registrar.
            GeofenceRegistrar r = registrar;
            if (r != null) {
                r.remove(pi);
                r.add(req, pi);
            } else {
                GeofencingClient client = LocationServices.getGeofencingClient(context.getApplicationContext());
                // The returned Tasks are not awaited. A true result means the remove and add were
                // issued, not that registration was confirmed.
                client.removeGeofences(pi);
                client.addGeofences(req, pi);
            }
            // The centre is only recorded when both calls return without a SecurityException.
            this.center = location;
            return true;
        } catch (SecurityException e) {
            TSLog.logger.error(TSLog.error(
                    "StationaryGeofenceMonitor.arm SecurityException: " + e.getMessage()));
            return false;
        }
    }

    /** Arms without an initial trigger. */
    public boolean arm(Location location, float radius) {
        return arm(location, radius, false);
    }

    /** Removes the geofence and clears the centre. */
    public void disarm() {
        TSLog.logger.debug(TSLog.off("Stationary geofence [" + monitorId + "]"));
        PendingIntent pi = getPendingIntent(context, monitorId);
        GeofenceRegistrar r = registrar;
        if (r != null) {
            r.remove(pi);
        } else {
            GeofencingClient client = LocationServices.getGeofencingClient(context.getApplicationContext());
            client.removeGeofences(pi);
        }
        // The centre is cleared right after the removal is issued, without waiting for its result.
        this.center = null;
    }

    /** Returns the most-recent arm centre, or null when not armed. */
    public Location getCenter() {
        return center;
    }

    /** Builds the broadcast PendingIntent for {@code monitorId}. */
    public static PendingIntent getPendingIntent(Context context, String monitorId) {
        // The explicit component means only StationaryGeofenceReceiver receives the broadcast.
        Intent intent = new Intent(context, StationaryGeofenceReceiver.class);
        /* Distinct data URI per monitorId so intents for different ids do
         * not match under Intent.filterEquals. */
        intent.setData(Uri.parse("tslocationmanager://geofence/stationary/" + Uri.encode(monitorId)));
        // Different ids can share a hashCode; the data URI still keeps their intents distinct. The
        // same id always yields a matching PendingIntent, so remove targets what add registered.
        return PendingIntent.getBroadcast(context,
                monitorId.hashCode(),
                intent,
                Util.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT));
    }

}
