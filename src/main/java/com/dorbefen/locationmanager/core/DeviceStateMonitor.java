/*
 * Registers, once per application context, a default-network callback and a power-save broadcast
 * receiver, each turning system changes into events on that context's EventManager.
 */
package com.dorbefen.locationmanager.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.PowerManager;

import com.dorbefen.locationmanager.event.ConnectivityChangeEvent;
import com.dorbefen.locationmanager.event.EventManager;

/**
 * From ready on: the network becoming available or lost (connectivitychange) and power-save mode
 * turning on or off (powersavechange).
 */
public final class DeviceStateMonitor {
    /**
     * The application context already registered, compared by identity to skip repeat calls.
     */
    private static Context watched;

    private DeviceStateMonitor() {
    }

    /** Registers once per application. */
    public static synchronized void watch(Context context) {
        Context app = context.getApplicationContext();
        // A second call with the same application does nothing, so callbacks aren't doubled; a
        // different context registers again.
        if (watched == app) return;
        watched = app;
        app.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                EventManager.getInstance(app).emit("connectivitychange", new ConnectivityChangeEvent(true));
            }

            @Override
            public void onLost(Network network) {
                EventManager.getInstance(app).emit("connectivitychange", new ConnectivityChangeEvent(false));
            }
        });
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Sends the power-save state read at delivery time as a plain boolean, not taken
                // from the intent.
                EventManager.getInstance(app).emit("powersavechange", app.getSystemService(PowerManager.class).isPowerSaveMode());
            }
        }, new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED), Context.RECEIVER_NOT_EXPORTED);
    }
}
