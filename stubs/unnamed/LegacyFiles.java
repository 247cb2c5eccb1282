// Stand-in for renamed PostHog file helpers that log instead of throwing.
package unnamed;

import java.io.File;

public final class LegacyFiles {
    private LegacyFiles() {
    }

    public static boolean existsSafely(PostHogConfigHolder config, File file) {
        try {
            return file.exists();
        } catch (Throwable t) {
            config.logger.log("Error checking " + file + ": " + t + '.');
            return false;
        }
    }

    public static void deleteSafely(File file, PostHogConfigHolder config) {
        try {
            file.delete();
        } catch (Throwable t) {
            config.logger.log("Error deleting " + file + ": " + t + '.');
        }
    }
}
