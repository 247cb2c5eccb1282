/*
 * Detects device reboots by comparing Android's global boot counter with the last value saved in
 * the library's SharedPreferences, and sets one-shot flags asking for geofence rebuild and
 * tracking re-arm. detectReboot caches the counter in a static field, saves it, and records the
 * boot in which a reboot was seen. The consume methods read and clear those flags, and
 * clearBootState wipes the cache and all four keys.
 */
package com.dorbefen.locationmanager.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.dorbefen.locationmanager.logger.TSLog;

public final class BootDetector {

    public static final String PREFS_NAME = "tslocationmanager";
    public static final String KEY_LAST_BOOT_COUNT = "last_boot_count";
    public static final String KEY_REBOOT_AT_BOOT_COUNT = "reboot_at_boot_count";
    public static final String KEY_GEOFENCES_NEED_REBUILD = "geofences_need_rebuild";
    public static final String KEY_TRACKING_NEEDS_REARM = "tracking_needs_rearm";

    /**
     * Cached boot counter; -1 means not yet read, and resetBootCountCache and clearBootState put
     * it back to -1.
     */
    public static volatile int bootCount = -1;

    public static boolean detectReboot(Context appContext) {
        try {
            final Context ctx = appContext.getApplicationContext();
            int current = bootCount;
            if (current < 0) {
                current = Settings.Global.getInt(ctx.getContentResolver(), "boot_count");
                bootCount = current;
            }
            SharedPreferences prefs = getPreferences(ctx);
            final int last = prefs.getInt(KEY_LAST_BOOT_COUNT, -1);

            // Same boot or first run: with last -1 it saves current and reports no reboot; with
            // last 7 and current 7 it writes nothing and returns true only if the reboot was
            // recorded at 7.
            if (last < 0 || current <= last) {
                if (last != current) prefs.edit().putInt(KEY_LAST_BOOT_COUNT, current).apply();
                // Keep reporting a reboot for the rest of the boot in which one was detected.
                return prefs.getInt(KEY_REBOOT_AT_BOOT_COUNT, -1) == current;
            }

            TSLog.logger.info(TSLog.notice("Device reboot detected (BOOT_COUNT " + last + " -> " + current
                    + "); geofence registrations must be rebuilt"));

            // A higher count is a reboot: last 7, current 8 stores 8 as both the last and the
            // reboot boot, so later calls in boot 8 take the branch above and still return true.
            prefs.edit()
                    .putInt(KEY_LAST_BOOT_COUNT, current)
                    // Remember the boot in which the reboot was detected.
                    .putInt(KEY_REBOOT_AT_BOOT_COUNT, current)
                    .putBoolean(KEY_GEOFENCES_NEED_REBUILD, true)
                    .putBoolean(KEY_TRACKING_NEEDS_REARM, true)
                    .apply();


            return true;
        } catch (Throwable e) {
            TSLog.logger.debug(TSLog.info("BootDetector: BOOT_COUNT unavailable — " + e.getMessage()));
            return false;
        }
    }

    public static boolean consumeTrackingNeedsRearm(Context appContext) {
        return consumeFlag(appContext, KEY_TRACKING_NEEDS_REARM);
    }

    /**
     * Returns true once per raised flag; a second call returns false until detectReboot sets the
     * flag again.
     */
    public static boolean consumeFlag(Context appContext, String key) {
        SharedPreferences prefs = getPreferences(appContext.getApplicationContext());
        if (!prefs.getBoolean(key, false)) return false;
        prefs.edit().putBoolean(key, false).apply();
        return true;
    }

    public static boolean consumeGeofencesNeedRebuild(Context appContext) {
        return consumeFlag(appContext, KEY_GEOFENCES_NEED_REBUILD);
    }

    public static void resetBootCountCache() {
        bootCount = -1;
    }

    public static SharedPreferences getPreferences(Context appContext) {
        return appContext.getSharedPreferences(BuildInfo.LIBRARY_NAME, Context.MODE_PRIVATE);
    }

    /**
     * With the saved count removed, the next detectReboot treats the boot as a first run and
     * reports no reboot.
     */
    public static void clearBootState(Context appContext) {
        bootCount = -1;
        appContext.getApplicationContext()
                .getSharedPreferences(BuildInfo.LIBRARY_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(KEY_LAST_BOOT_COUNT)
                .remove(KEY_REBOOT_AT_BOOT_COUNT)
                .remove(KEY_GEOFENCES_NEED_REBUILD)
                .remove(KEY_TRACKING_NEEDS_REARM)
                .apply();
    }
}
