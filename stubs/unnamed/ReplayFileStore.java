// Stand-in for a renamed PostHog Android internal: the replay buffer's directory and file names.
package unnamed;

import java.io.File;
import java.util.ArrayList;

public class ReplayFileStore {
    public final PostHogConfigHolder config;
    public final File directory;
    public final ArrayList<String> fileNames = new ArrayList<>();
    public final Object lock = new Object();

    public ReplayFileStore(PostHogConfigHolder config, File directory) {
        this.config = config;
        this.directory = directory;
    }

    /** The number of buffered files. */
    public int size() {
        synchronized (lock) {
            return fileNames.size();
        }
    }
}
