// Stand-in for Google Play services' Geofence (play-services-location), a host that does not run here.
package com.google.android.gms.location;

/** A circular region the geofencing service watches, named by its request id. */
public interface Geofence {
    int GEOFENCE_TRANSITION_ENTER = 1;
    int GEOFENCE_TRANSITION_EXIT = 2;
    int GEOFENCE_TRANSITION_DWELL = 4;
    long NEVER_EXPIRE = -1L;

    String getRequestId();

    int getTransitionTypes();

    final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationDuration;
        private int transitionTypes;

        public Builder setRequestId(String requestId) { this.requestId = requestId; return this; }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) { this.expirationDuration = durationMillis; return this; }
        public Builder setTransitionTypes(int transitionTypes) { this.transitionTypes = transitionTypes; return this; }

        /**
         * An unset expiration is accepted here and stays 0, unlike Play services, whose builder
         * throws "Expiration not set." when none was given.
         */
        public Geofence build() {
            if (requestId == null) throw new IllegalArgumentException("Request ID not set.");
            if (transitionTypes == 0) throw new IllegalArgumentException("Transitions types not set.");
            if (radius <= 0) throw new IllegalArgumentException("Geofence region not set.");
            final String id = requestId;
            final int types = transitionTypes;
            final String region = latitude + "," + longitude + " r=" + radius + " expires=" + expirationDuration;
            return new Geofence() {
                @Override public String getRequestId() { return id; }
                @Override public int getTransitionTypes() { return types; }
                @Override public String toString() { return "Geofence[" + id + " " + region + "]"; }
            };
        }
    }
}
