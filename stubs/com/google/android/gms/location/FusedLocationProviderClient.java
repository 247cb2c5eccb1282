// Stand-in for Google Play services' fused location client (play-services-location), a host that
// does not run here: it hands on to the platform's LocationManager (GPS provider), whose fixes the
// host feeds. Nothing registers updates by PendingIntent here, so removing them has nothing to undo.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    FusedLocationProviderClient(Context context) {
        locationManager = context.getApplicationContext().getSystemService(LocationManager.class);
    }

    /** The newest fix the platform has, or null. */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    /** A fix no older than maxUpdateAgeMillis (0: fresh fixes only), or the next one within durationMillis, else null. */
    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null && request.maxUpdateAgeMillis > 0 && System.currentTimeMillis() - last.getTime() <= request.maxUpdateAgeMillis) {
            return Tasks.forResult(last);
        }
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        LocationListener[] listener = new LocationListener[1];
        Runnable[] timeout = new Runnable[1];
        Runnable finish = () -> {
            locationManager.removeUpdates(listener[0]);
            handler.removeCallbacks(timeout[0]);
        };
        listener[0] = location -> {
            finish.run();
            result.trySetResult(location);
        };
        timeout[0] = () -> {
            finish.run();
            result.trySetResult(null);
        };
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener[0], Looper.getMainLooper());
        if (request.durationMillis < Long.MAX_VALUE) handler.postDelayed(timeout[0], request.durationMillis);
        if (token != null) token.onCanceledRequested(timeout[0]::run);
        return result.getTask();
    }

    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        return Tasks.forResult(null);
    }
}
