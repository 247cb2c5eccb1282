/*
 * Holds the options of a one-off position request. They are built through a Builder, whose
 * defaults apply to any setter not called. TSLocationManager reads the public fields directly when
 * it answers the request or delivers its fix.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;

import org.json.JSONObject;

/**
 * A one-off position request: up to {@code samples} fixes within {@code timeout} seconds, the most
 * accurate answered (at once when one is within {@code desiredAccuracy} metres); a last fix no
 * older than {@code maximumAge} ms answers at once.
 */
public final class TSCurrentPositionRequest {
    public final Context context;
    public final int timeout;
    public final double desiredAccuracy;
    public final long maximumAge;
    public final int samples;
    public final boolean persist;
    public final JSONObject extras;
    public final TSLocationCallback callback;

    private TSCurrentPositionRequest(Builder b) {
        context = b.context;
        timeout = b.timeout;
        desiredAccuracy = b.desiredAccuracy;
        maximumAge = b.maximumAge;
        // Samples below 1, such as 0 or -2, become 1, so a request always waits for at least one
        // fix.
        samples = Math.max(1, b.samples);
        persist = b.persist;
        extras = b.extras;
        callback = b.callback;
    }

    public static final class Builder {
        private final Context context;
        /**
         * In seconds; TSLocationManager multiplies the value by 1000 for its main-thread timer.
         */
        private int timeout = 30;
        /**
         * Left at 0, no fix counts as accurate enough, so the request waits for all its samples or
         * for the timeout.
         */
        private double desiredAccuracy;
        /**
         * At 0, the default, the request is never answered from the last known fix.
         */
        private long maximumAge;
        /**
         * With the default of 3, the most accurate of the first three fixes is answered unless an
         * earlier one meets desiredAccuracy.
         */
        private int samples = 3;
        /**
         * Answers are persisted by default; a watch does not persist unless told to.
         */
        private boolean persist = true;
        private JSONObject extras;
        private TSLocationCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeout(int timeout) { this.timeout = timeout; return this; }
        public Builder setDesiredAccuracy(double desiredAccuracy) { this.desiredAccuracy = desiredAccuracy; return this; }
        public Builder setMaximumAge(long maximumAge) { this.maximumAge = maximumAge; return this; }
        public Builder setSamples(int samples) { this.samples = samples; return this; }
        public Builder setPersist(boolean persist) { this.persist = persist; return this; }
        public Builder setExtras(JSONObject extras) { this.extras = extras; return this; }
        public Builder setCallback(TSLocationCallback callback) { this.callback = callback; return this; }

        public TSCurrentPositionRequest build() {
            return new TSCurrentPositionRequest(this);
        }
    }
}
