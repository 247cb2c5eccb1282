/*
 * Answers, from the app's granted runtime permissions, whether location may be used. Expedited
 * work is gated by exactly the same check.
 */
package com.dorbefen.locationmanager.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may use location, and so run its location work expedited. */
public final class LocationAuthorization {
    private LocationAuthorization() {
    }

    public static boolean hasPermission(Context context) {
        // Either fine or coarse permission is enough, so a grant of coarse alone returns true.
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canRunExpeditedWork(Context context) {
        return hasPermission(context);
    }
}
