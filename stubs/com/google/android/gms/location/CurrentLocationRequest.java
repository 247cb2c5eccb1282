// Stand-in for Google Play services' CurrentLocationRequest (play-services-location), a host that does not run here.
package com.google.android.gms.location;

/** A one-off fix request: priority, granularity, the oldest cached fix accepted and the wait. */
public final class CurrentLocationRequest {
    public final int priority;
    public final int granularity;
    public final long maxUpdateAgeMillis;
    public final long durationMillis;

    private CurrentLocationRequest(Builder b) {
        priority = b.priority;
        granularity = b.granularity;
        maxUpdateAgeMillis = b.maxUpdateAgeMillis;
        durationMillis = b.durationMillis;
    }

    public static final class Builder {
        private int priority = 102;
        private int granularity;
        private long maxUpdateAgeMillis = 60_000L;
        private long durationMillis = Long.MAX_VALUE;

        public Builder setPriority(int priority) { this.priority = priority; return this; }
        public Builder setGranularity(int granularity) { this.granularity = granularity; return this; }
        public Builder setMaxUpdateAgeMillis(long maxUpdateAgeMillis) { this.maxUpdateAgeMillis = maxUpdateAgeMillis; return this; }
        public Builder setDurationMillis(long durationMillis) { this.durationMillis = durationMillis; return this; }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest(this);
        }
    }
}
