// Stand-in for a renamed PostHog Android internal (the replay buffer): config, memory events, file store and replay; migrateBufferToQueue() moves the buffered files into the queue.
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReplayBuffer {
    public final PostHogConfigHolder config;
    public final MemoryEventBuffer memoryEvents = new MemoryEventBuffer();
    public final ReplayFileStore fileStore;
    public ActiveReplay replay;
    public final List<File> queue = new ArrayList<>();

    public ReplayBuffer(PostHogConfigHolder config, ReplayFileStore store) {
        this.config = config;
        this.fileStore = store;
    }

    public void migrateBufferToQueue() {
        ReplayFileStore store = fileStore;
        synchronized (store.lock) {
            for (String name : store.fileNames) {
                queue.add(new File(store.directory, name));
            }
            store.fileNames.clear();
        }
    }
}
