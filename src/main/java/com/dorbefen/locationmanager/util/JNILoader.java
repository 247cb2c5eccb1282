package com.dorbefen.locationmanager.util;

import android.os.Build;
import android.os.SystemClock;

import com.dorbefen.locationmanager.logger.TSLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Thread-safe loader for the native library ("tslocationmanager").
 *
 * <ul>
 *   <li>Loads on the first call to {@link #ensureLoaded()}.</li>
 *   <li>Guarantees single-attempt semantics even under concurrent callers.</li>
 *   <li>Degrades gracefully: an {@link UnsatisfiedLinkError} is captured and logged once
 *       instead of crashing the caller.</li>
 *   <li>Supports a JVM system property switch ({@code -DTS_SKIP_NATIVE=true}) to deliberately
 *       skip native-library loading altogether. Loading is also skipped under Robolectric.</li>
 * </ul>
 */
public final class JNILoader {

    // Name of the native library
    public static final String LIBRARY_NAME = "tslocationmanager";

    /**
     * Set only for UnsatisfiedLinkError. Any other Throwable during load is logged but leaves this
     * null. It is volatile so readers outside the lock see the write.
     */
    public static volatile UnsatisfiedLinkError loadError;
    public static final AtomicBoolean loadStarted = new AtomicBoolean(false);
    public static final AtomicBoolean loaded = new AtomicBoolean(false);
    public static final AtomicBoolean loadWarned = new AtomicBoolean(false);

    /**
     * True when the named class can be found (without initializing it).
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, JNILoader.class.getClassLoader());
            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    private JNILoader() {}

    /**
     * True when native load should be skipped (Robolectric / explicit override).
     */
    public static boolean shouldSkipNativeLoad() {
        if (Boolean.getBoolean("TS_SKIP_NATIVE")) {
            return true;
        }
        // Build.FINGERPRINT or class lookup may throw on a stripped JVM; in that case loading is
        // not skipped.
        try {
            return "robolectric".equals(Build.FINGERPRINT)
                || isClassAvailable("org.robolectric.Robolectric")
                || isClassAvailable("org.robolectric.RuntimeEnvironment");
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Ensure the native library has been attempted-loaded. Safe to call repeatedly.
     * Never throws; failures are logged once and swallowed.
     */
    public static void ensureLoaded() {
        // The lock-free fast path returns only once the library is linked; a caller racing the
        // first load waits on the lock until that attempt ends.
        if (loaded.get()) {
            return;
        }
        synchronized (JNILoader.class) {
            if (loaded.get() || loadStarted.get()) {
                return;
            }
            // Marked before the skip check, so a skipped load counts as the one attempt. Nothing
            // resets this flag, so a skipped or failed load is never retried in this process.
            loadStarted.set(true);

            if (shouldSkipNativeLoad()) {
                return;
            }

            long startTime = SystemClock.elapsedRealtime();
            try {
                System.loadLibrary(LIBRARY_NAME);
                // Measured only on success; a failed load logs no timing.
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                TSLog.logger.info("⏱️ [JNILoader loadLibrary] " + LIBRARY_NAME + " " + elapsed + "ms");
                loaded.set(true);
            } catch (UnsatisfiedLinkError e) {
                // Environment missing the .so — degrade gracefully.
                loadError = e;
                // Both catch branches share loadWarned, so at most one warning is logged per
                // process whatever the failure type.
                if (loadWarned.compareAndSet(false, true)) {
                    TSLog.logger.warn(TSLog.warn(
                            "Failed to load native library '" + LIBRARY_NAME + "' " +
                                    "(JNI features unavailable in this runtime): " + e.getMessage()));
                }
            } catch (Throwable e) {
                if (loadWarned.compareAndSet(false, true)) {
                    TSLog.logger.warn(TSLog.warn(
                            "Unexpected error loading native library '" + LIBRARY_NAME +
                                    "' (JNI features unavailable): " + e.getMessage()));
                }
            }
        }
    }

    /** Non-null when the native library failed to link. Null when loaded or not yet attempted. */
    public static UnsatisfiedLinkError getLoadError() {
        return loadError;
    }

    /** True once the native library has been successfully loaded. */
    public static boolean isLoaded() {
        return loaded.get();
    }
}
