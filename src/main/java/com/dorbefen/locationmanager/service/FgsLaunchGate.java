package com.dorbefen.locationmanager.service;

/**
 * The foreground-service launch gate, closed while a foreground service is being launched (event
 * delivery pauses meanwhile). This SDK launches no foreground service, so the gate stays open.
 */
public final class FgsLaunchGate {
    private FgsLaunchGate() {
    }

    public static boolean isServiceLaunchGateClosed() {
        return false;
    }
}
