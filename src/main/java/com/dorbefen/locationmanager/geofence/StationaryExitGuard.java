package com.dorbefen.locationmanager.geofence;

import android.location.Location;

import com.dorbefen.locationmanager.config.TSConfig;

/** Judges a location away from the stationary anchor: a genuine departure or a spurious one. */
public final class StationaryExitGuard {
    private StationaryExitGuard() {
    }

    public static final class Verdict {
        /** Within the stationary radius once the fix's accuracy is allowed for. */
        public final boolean spurious;
        /** The fix's accuracy is wider than the radius, too coarse to confirm being inside. */
        public final boolean poorAccuracy;
        public final float distance;
        public final float accuracy;
        public final float radius;

        Verdict(boolean spurious, boolean poorAccuracy, float distance, float accuracy, float radius) {
            this.spurious = spurious;
            this.poorAccuracy = poorAccuracy;
            this.distance = distance;
            this.accuracy = accuracy;
            this.radius = radius;
        }
    }

    /** The radius is geo().stationaryRadius, or StationaryGeofenceMonitor.DEFAULT_RADIUS when not positive. */
    public static Verdict evaluate(TSConfig config, Location anchor, Location candidate) {
        int configured = config.geo().stationaryRadius;
        float radius = configured > 0 ? configured : StationaryGeofenceMonitor.DEFAULT_RADIUS;
        float distance = anchor.distanceTo(candidate);
        float accuracy = candidate.getAccuracy();
        return new Verdict(distance - accuracy <= radius, accuracy > radius, distance, accuracy, radius);
    }
}
