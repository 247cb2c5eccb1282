package com.dorbefen.locationmanager.geofence;

import android.content.Context;
import android.location.Location;

import java.util.List;

/** Checks fixes against polygon geofences, and times the loitering delay before a DWELL. */
public final class PolygonGeofencingProcessor {
    private PolygonGeofencingProcessor() {
    }

    /** Checks one polygon geofence against a fix. */
    public static void check(Context context, TSGeofence geofence, Location location) {
        boolean inside = contains(geofence.getVertices(), location.getLatitude(), location.getLongitude());
        TSGeofenceManager.getInstance(context).onFinding(geofence, inside, location);
    }

    /** Ray casting over [latitude, longitude] vertices, taken as plane coordinates. */
    static boolean contains(List<List<Double>> vertices, double latitude, double longitude) {
        boolean inside = false;
        for (int i = 0, j = vertices.size() - 1; i < vertices.size(); j = i++) {
            double latI = vertices.get(i).get(0), lngI = vertices.get(i).get(1);
            double latJ = vertices.get(j).get(0), lngJ = vertices.get(j).get(1);
            if ((latI > latitude) != (latJ > latitude)
                    && longitude < (lngJ - lngI) * (latitude - latI) / (latJ - latI) + lngI) {
                inside = !inside;
            }
        }
        return inside;
    }

    /** The end of a geofence's loitering delay. */
    public static final class LoiteringEvent {
        private final Context context;
        private final String identifier;

        public LoiteringEvent(Context context, String identifier) {
            this.context = context;
            this.identifier = identifier;
        }

        public void onDelayEnd() {
            TSGeofenceManager.getInstance(context).onLoiteringEnd(identifier);
        }
    }
}
