package com.dorbefen.locationmanager.event;

import android.location.Location;

import androidx.work.Data;

/**
 * Result of a single location request: an action code, the location and its input data.
 */
public final class SingleLocationResult {
    /**
     * Fields are assigned once in the constructor and never changed.
     */
    public final int action;
    public final Location location;
    public final Data inputData;

    public SingleLocationResult(int action, Location location, Data inputData) {
        this.action = action;
        this.location = location;
        this.inputData = inputData;
    }
}
