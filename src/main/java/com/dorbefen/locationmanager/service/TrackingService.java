package com.dorbefen.locationmanager.service;

import android.content.Context;

import com.dorbefen.locationmanager.adapter.BackgroundGeolocation;

/** The tracking service's motion switch. */
public final class TrackingService {
    private TrackingService() {
    }

    /** Sets the motion state: moving, or stationary. */
    public static void changePace(Context context, boolean isMoving) {
        BackgroundGeolocation.getInstance(context).changePace(isMoving);
    }
}
