// Stand-in for a renamed CameraX thread helper (Threads).
package unnamed;

import android.os.Looper;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
