// Stand-in for Google Play services' GeofencingClient (play-services-location), a host that does not run here.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each application's geofences registered per PendingIntent, as the service would; the host plays the
 * service with {@link #fireTransition}, which delivers a transition to the PendingIntent that
 * registered the geofence.
 */
public final class GeofencingClient {
    private static final Map<Context, Map<PendingIntent, List<Geofence>>> registrations = new LinkedHashMap<>();

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (registrations) {
            List<Geofence> list = of(context).computeIfAbsent(pendingIntent, key -> new ArrayList<>());
            for (Geofence geofence : request.getGeofences()) {
                list.removeIf(g -> g.getRequestId().equals(geofence.getRequestId()));
                list.add(geofence);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (registrations) {
            of(context).remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }

    private static Map<PendingIntent, List<Geofence>> of(Context context) {
        return registrations.computeIfAbsent(context.getApplicationContext(), key -> new LinkedHashMap<>());
    }

    /** The request ids the application has registered now (host side). */
    public static List<String> registeredRequestIds(Context context) {
        List<String> ids = new ArrayList<>();
        synchronized (registrations) {
            for (List<Geofence> list : of(context).values()) for (Geofence g : list) ids.add(g.getRequestId());
        }
        return ids;
    }

    /** Host side: the device restarted, and the service forgot every registration. */
    public static void reboot() {
        synchronized (registrations) {
            registrations.clear();
        }
    }

    /**
     * Host side: reports a transition of the geofence {@code requestId} at {@code location} to the
     * PendingIntent that registered it, when that geofence watches this transition. Returns whether
     * it was delivered.
     */
    public static boolean fireTransition(Context context, String requestId, int transition, Location location) {
        PendingIntent target = null;
        synchronized (registrations) {
            for (Map.Entry<PendingIntent, List<Geofence>> entry : of(context).entrySet()) {
                for (Geofence g : entry.getValue()) {
                    if (g.getRequestId().equals(requestId) && (g.getTransitionTypes() & transition) != 0) target = entry.getKey();
                }
            }
        }
        if (target == null) return false;
        Intent fillIn = new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putExtra(GeofencingEvent.EXTRA_LOCATION, location);
        try {
            target.send(context, 0, fillIn);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }
}
