/*
 * Carries the filtering and odometer settings nested under GeoState.filter: thresholds and windows
 * as doubles, policies and profile as int codes, and switches for the Kalman and debug options,
 * all set once by the constructor.
 */
package com.dorbefen.locationmanager.config.state;

/**
 * The nested "geolocation.filter" group: location filtering and odometer rules. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class LocationFilterState {
    public final double burstWindow;
    public final boolean filterDebug;
    public final boolean kalmanDebug;
    public final int kalmanProfile;
    public final double maxBurstDistance;
    public final double maxImpliedSpeed;
    public final double odometerAccuracyThreshold;
    public final int odometerPolicy;
    public final boolean odometerUseKalmanFilter;
    /**
     * policy and odometerPolicy are separate fields, so either can be set without touching the
     * other.
     */
    public final int policy;
    public final int rollingWindow;
    public final double trackingAccuracyThreshold;
    public final boolean useKalman;

    /**
     * Thirteen parameters with runs of the same type, such as maxBurstDistance, maxImpliedSpeed
     * and odometerAccuracyThreshold as doubles, so a swapped pair compiles silently; the order
     * must match the fields.
     */
    public LocationFilterState(double burstWindow,
            boolean filterDebug,
            boolean kalmanDebug,
            int kalmanProfile,
            double maxBurstDistance,
            double maxImpliedSpeed,
            double odometerAccuracyThreshold,
            int odometerPolicy,
            boolean odometerUseKalmanFilter,
            int policy,
            int rollingWindow,
            double trackingAccuracyThreshold,
            boolean useKalman) {
        this.burstWindow = burstWindow;
        this.filterDebug = filterDebug;
        this.kalmanDebug = kalmanDebug;
        this.kalmanProfile = kalmanProfile;
        this.maxBurstDistance = maxBurstDistance;
        this.maxImpliedSpeed = maxImpliedSpeed;
        this.odometerAccuracyThreshold = odometerAccuracyThreshold;
        this.odometerPolicy = odometerPolicy;
        this.odometerUseKalmanFilter = odometerUseKalmanFilter;
        this.policy = policy;
        this.rollingWindow = rollingWindow;
        this.trackingAccuracyThreshold = trackingAccuracyThreshold;
        this.useKalman = useKalman;
    }
}
