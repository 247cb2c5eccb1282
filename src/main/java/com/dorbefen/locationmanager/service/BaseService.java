package com.dorbefen.locationmanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A base of the SDK's services: finish() ends the service once its work is done. */
public abstract class BaseService extends Service {
    public void finish() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
