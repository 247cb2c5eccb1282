package com.dorbefen.locationmanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A base of the SDK's services: c() ends the service once its work is done. */
public abstract class a extends Service {
    public void c() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
