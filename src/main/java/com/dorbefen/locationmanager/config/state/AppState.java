/*
 * Carries the app-level settings as final fields, including the nested notification settings as a
 * NotificationState, so the group is changed by building a new instance rather than by changing
 * one field.
 */
package com.dorbefen.locationmanager.config.state;

import java.util.List;
import java.util.Map;

/**
 * The "app" group: service, boot, schedule and notification behaviour. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class AppState {
    /**
     * final fixes only which map is held; the constructor stores the map it is given, so its
     * entries can still change through whoever else holds it.
     */
    public final Map<String, String> backgroundPermissionRationale;
    public final boolean enableHeadless;
    public final boolean foregroundService;
    public final String headlessJobService;
    public final double heartbeatInterval;
    public final String mainActivityName;
    public final NotificationState notification;
    /**
     * As with the map above, the list reference is fixed but its elements are whatever the
     * caller's list holds.
     */
    public final List<String> schedule;
    public final boolean scheduleUseAlarmManager;
    public final long serviceLaunchDelay;
    public final boolean startOnBoot;
    public final boolean stopOnTerminate;

    public AppState(Map<String, String> backgroundPermissionRationale,
            boolean enableHeadless,
            boolean foregroundService,
            String headlessJobService,
            double heartbeatInterval,
            String mainActivityName,
            NotificationState notification,
            List<String> schedule,
            boolean scheduleUseAlarmManager,
            long serviceLaunchDelay,
            boolean startOnBoot,
            boolean stopOnTerminate) {
        // Each argument is stored as passed, with no check, so a null map, list or notification
        // argument stays null here.
        this.backgroundPermissionRationale = backgroundPermissionRationale;
        this.enableHeadless = enableHeadless;
        this.foregroundService = foregroundService;
        this.headlessJobService = headlessJobService;
        this.heartbeatInterval = heartbeatInterval;
        this.mainActivityName = mainActivityName;
        this.notification = notification;
        this.schedule = schedule;
        this.scheduleUseAlarmManager = scheduleUseAlarmManager;
        this.serviceLaunchDelay = serviceLaunchDelay;
        this.startOnBoot = startOnBoot;
        this.stopOnTerminate = stopOnTerminate;
    }
}
