// Stand-in for CameraX's Threads (renamed): main-thread checks.
package unnamed;

import android.os.Looper;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void checkMainThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
