/*
 * Holds an optional default camera executor, compared, hashed and printed by that one field.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ThreadConfig {
    public final Executor defaultCameraExecutor;

    public ThreadConfig(CameraThreadExecutor executor, int i) {
        // When flag value 8 is set in i, the given executor is discarded and the field stays null;
        // for example i = 8 or 9 gives null, while i = 0 or 7 keeps it.
        executor = (i & 8) != 0 ? null : executor;
        this.defaultCameraExecutor = executor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadConfig)) {
            return false;
        }
        ThreadConfig threadConfig = (ThreadConfig) obj;
        return EqualityUtils.areEqual(this.defaultCameraExecutor, threadConfig.defaultCameraExecutor);
    }

    public final int hashCode() {
        Executor executor = this.defaultCameraExecutor;
        // 29791 is 31 cubed; a null executor hashes to 0.
        return (executor != null ? executor.hashCode() : 0) * 29791;
    }

    public final String toString() {
        // The other listed settings print as fixed null text; only the camera executor reflects
        // real state.
        return "ThreadConfig(defaultLightweightExecutor=null, defaultBackgroundExecutor=null, defaultBlockingExecutor=null, defaultCameraExecutor=" + this.defaultCameraExecutor + ", defaultCameraHandler=null, defaultCameraHandlerFn=null, testOnlyScope=null)";
    }
}
