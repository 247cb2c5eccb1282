// Stand-in for a renamed Media3 internal (SntpClient's statics): the one-time clock offset and its locks.
package unnamed;

import android.os.SystemClock;

public final class ClockOffsetStore {
    public static final Object initLock = new Object();
    public static final Object stateLock = new Object();
    public static boolean initialized;
    public static long offset;

    /** Offset of the wall clock from elapsed real time, read from the device's own clock. */
    public static long computeOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }
}
