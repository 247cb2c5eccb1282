/*
 * Hands out a thin wrapper around Play services' activity-recognition client, or null when Play
 * services can't be used, so callers test for null once and then call the wrapper, whose methods
 * forward their arguments unchanged.
 */
package com.dorbefen.locationmanager.core;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;

/**
 * Google Play services' activity-recognition client, where the device has Play services.
 */
public final class ActivityRecognitionClients {

    /** Returns null when Play services are missing or unusable. */
    public static Client get(Context context) {
        // Any RuntimeException from the availability check or client creation also ends in null
        // rather than reaching the caller.
        try {
            // Every status other than SUCCESS, such as Play services missing or needing an update,
            // gives null.
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                return null;
            }
            return new Client(ActivityRecognition.getClient(context));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static final class Client {
        public final ActivityRecognitionClient client;

        public Client(ActivityRecognitionClient client) {
            this.client = client;
        }

        /**
         * The Task that Play services returns is not kept, so success or failure is not reported
         * to the caller.
         */
        public void requestActivityUpdates(long intervalMillis, PendingIntent pendingIntent) {
            client.requestActivityUpdates(intervalMillis, pendingIntent);
        }

        public void removeActivityUpdates(PendingIntent pendingIntent) {
            client.removeActivityUpdates(pendingIntent);
        }

        public void removeActivityTransitionUpdates(PendingIntent pendingIntent) {
            client.removeActivityTransitionUpdates(pendingIntent);
        }
    }
}
