/*
 * Holds the options of a position watch. They are built through a Builder, whose defaults apply to
 * any setter not called. TSLocationManager reads these fields directly for throttling, timeouts,
 * persistence and delivery.
 */
package com.dorbefen.locationmanager.location;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.callback.TSLocationCallback;

import org.json.JSONObject;

/**
 * A position watch: a fix at most every {@code interval} ms until stopped, and a timeout error
 * (408) after each {@code timeout} seconds without one.
 */
public final class TSWatchPositionRequest {
    public final Context context;
    /**
     * In milliseconds, compared against the difference between fix times; the default is 1000.
     */
    public final long interval;
    /**
     * In seconds between TIMEOUT errors while no fix is delivered; the default is 60.
     */
    public final int timeout;
    public final boolean persist;
    public final JSONObject extras;
    public final TSLocationCallback callback;

    private TSWatchPositionRequest(Builder b) {
        context = b.context;
        interval = b.interval;
        timeout = b.timeout;
        persist = b.persist;
        extras = b.extras;
        callback = b.callback;
    }

    public static final class Builder {
        private final Context context;
        private long interval = 1000L;
        private int timeout = 60;
        /**
         * False unless set, so watch fixes are not persisted by default.
         */
        private boolean persist;
        private JSONObject extras;
        private TSLocationCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInterval(long interval) { this.interval = interval; return this; }
        public Builder setTimeout(int timeout) { this.timeout = timeout; return this; }
        public Builder setPersist(boolean persist) { this.persist = persist; return this; }
        public Builder setExtras(JSONObject extras) { this.extras = extras; return this; }
        public Builder setCallback(TSLocationCallback callback) { this.callback = callback; return this; }

        public TSWatchPositionRequest build() {
            return new TSWatchPositionRequest(this);
        }
    }
}
