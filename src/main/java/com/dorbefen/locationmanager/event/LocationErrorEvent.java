package com.dorbefen.locationmanager.event;

/** A location request that failed: 1 permission denied, 2 no provider, 408 timeout, 499 cancelled. */
public final class LocationErrorEvent {
    public static final int PERMISSION_DENIED = 1;
    public static final int LOCATION_UNKNOWN = 2;
    public static final int TIMEOUT = 408;
    public static final int CANCELLED = 499;

    public final int errorCode;

    public LocationErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
