/*
 * Forwards the stationary geofence's EXIT transition, with the location that triggered it, to
 * TSGeofenceManager.
 */
package com.dorbefen.locationmanager.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/** Receives the stationary geofence's EXIT from the geofencing service. */
public class StationaryGeofenceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // A missing geofencing event and every transition other than EXIT are dropped here.
        if (event == null || event.getGeofenceTransition() != Geofence.GEOFENCE_TRANSITION_EXIT) return;
        TSGeofenceManager.getInstance(context).onStationaryExit(event.getTriggeringLocation());
    }
}
