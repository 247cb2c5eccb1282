/*
 * Carries the location-tracking settings as one snapshot: plain values for accuracy, distance,
 * timing, geofence and stationary behaviour, plus the nested filter settings held as a
 * LocationFilterState reference. The constructor takes twenty-one parameters and assigns each to
 * its field with no check or conversion, so any range rule lives where the values are validated or
 * read, not here.
 */
package com.dorbefen.locationmanager.config.state;

/**
 * The "geolocation" group: accuracy, intervals, geofence and stationary settings. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class GeoState {
    public final boolean allowIdenticalLocations;
    public final long deferTime;
    public final int desiredAccuracy;
    public final boolean disableElasticity;
    public final boolean disableLocationAuthorizationAlert;
    public final float distanceFilter;
    public final float elasticityMultiplier;
    public final boolean enableTimestampMeta;
    public final long fastestLocationUpdateInterval;
    /**
     * Holds a reference to the nested group; changing a filter setting needs a new
     * LocationFilterState and a new GeoState around it.
     */
    public final LocationFilterState filter;
    public final boolean geofenceInitialTriggerEntry;
    public final boolean geofenceModeHighAccuracy;
    public final long geofenceProximityRadius;
    public final String locationAuthorizationRequest;
    public final int locationTimeout;
    public final long locationUpdateInterval;
    public final int stationaryRadius;
    public final long stopAfterElapsedMinutes;
    public final long stopTimeout;
    public final boolean useCLLocationAccuracy;
    public final boolean useSignificantChangesOnly;

    /**
     * Many parameters share a type, such as the long values deferTime,
     * fastestLocationUpdateInterval, geofenceProximityRadius, locationUpdateInterval,
     * stopAfterElapsedMinutes and stopTimeout, and the adjacent floats distanceFilter and
     * elasticityMultiplier, so a call that swaps two of them still compiles; callers must keep the
     * field order exactly.
     */
    public GeoState(boolean allowIdenticalLocations,
            long deferTime,
            int desiredAccuracy,
            boolean disableElasticity,
            boolean disableLocationAuthorizationAlert,
            float distanceFilter,
            float elasticityMultiplier,
            boolean enableTimestampMeta,
            long fastestLocationUpdateInterval,
            LocationFilterState filter,
            boolean geofenceInitialTriggerEntry,
            boolean geofenceModeHighAccuracy,
            long geofenceProximityRadius,
            String locationAuthorizationRequest,
            int locationTimeout,
            long locationUpdateInterval,
            int stationaryRadius,
            long stopAfterElapsedMinutes,
            long stopTimeout,
            boolean useCLLocationAccuracy,
            boolean useSignificantChangesOnly) {
        this.allowIdenticalLocations = allowIdenticalLocations;
        this.deferTime = deferTime;
        this.desiredAccuracy = desiredAccuracy;
        this.disableElasticity = disableElasticity;
        this.disableLocationAuthorizationAlert = disableLocationAuthorizationAlert;
        this.distanceFilter = distanceFilter;
        this.elasticityMultiplier = elasticityMultiplier;
        this.enableTimestampMeta = enableTimestampMeta;
        this.fastestLocationUpdateInterval = fastestLocationUpdateInterval;
        this.filter = filter;
        this.geofenceInitialTriggerEntry = geofenceInitialTriggerEntry;
        this.geofenceModeHighAccuracy = geofenceModeHighAccuracy;
        this.geofenceProximityRadius = geofenceProximityRadius;
        this.locationAuthorizationRequest = locationAuthorizationRequest;
        this.locationTimeout = locationTimeout;
        this.locationUpdateInterval = locationUpdateInterval;
        this.stationaryRadius = stationaryRadius;
        this.stopAfterElapsedMinutes = stopAfterElapsedMinutes;
        this.stopTimeout = stopTimeout;
        this.useCLLocationAccuracy = useCLLocationAccuracy;
        this.useSignificantChangesOnly = useSignificantChangesOnly;
    }
}
