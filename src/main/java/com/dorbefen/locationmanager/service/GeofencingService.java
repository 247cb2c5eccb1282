package com.dorbefen.locationmanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dorbefen.locationmanager.geofence.StationaryGeofenceReceiver;

import unnamed.TaskRunnable;

/**
 * Handles a geofencing intent as the stationary-geofence receiver does, then stops itself (on the
 * main thread, once the intent is handled).
 */
public class GeofencingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) new StationaryGeofenceReceiver().onReceive(this, intent);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 18));
        return START_NOT_STICKY;
    }

    /** Stops the service. */
    public void finish() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
