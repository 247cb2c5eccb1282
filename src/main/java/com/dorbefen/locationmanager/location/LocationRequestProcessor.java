package com.dorbefen.locationmanager.location;

import android.content.Context;
import android.location.Location;

import com.dorbefen.locationmanager.config.state.GeoState;
import com.dorbefen.locationmanager.config.TSConfig;
import com.dorbefen.locationmanager.config.util.AccuracyTranslator;

/** Hands a location-request job's fixes to its SingleLocationRequest. */
public final class LocationRequestProcessor {
    public enum Outcome {
        /** The request took the fix and wants more. */
        DELIVERED,
        /** The request took its last fix, or has ended. */
        FINISHED,
        /** No such request. */
        IGNORED
    }

    private LocationRequestProcessor() {
    }

    /** The Android location priority the configured desiredAccuracy asks for. */
    public static int resolvePriority(Context context) {
        GeoState geo = TSConfig.getInstance(context).geo();
        return AccuracyTranslator.toAndroidSafe(AccuracyTranslator.translateIfNeeded(geo.desiredAccuracy, geo.useCLLocationAccuracy));
    }

    public static Outcome deliver(Context context, int action, int requestId, Location location) {
        SingleLocationRequest request = TSLocationManager.getInstance(context).getRequest(requestId);
        if (request == null || request.getAction() != action) return Outcome.IGNORED;
        return request.onSample(location) ? Outcome.DELIVERED : Outcome.FINISHED;
    }
}
