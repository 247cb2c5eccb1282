// Stand-in for a renamed PostHog Android internal (the session-replay integration): its config, flags, lock and flush.
package unnamed;

public class SessionReplayIntegration {
    public final PostHogConfigHolder config;
    public final Object lock = new Object();
    /** Whether a flush is running. */
    public boolean flushing;
    /** Whether the replay is active. */
    public boolean active;
    public final Flags flags = new Flags();

    public SessionReplayIntegration(PostHogConfigHolder config) {
        this.config = config;
    }

    public Flags getFlags() {
        return flags;
    }

    /** Flushes the buffer into the queue, marking a flush as running meanwhile. */
    public void flush(ReplayBuffer buffer) {
        synchronized (lock) {
            flushing = true;
        }
        try {
            buffer.migrateBufferToQueue();
        } finally {
            synchronized (lock) {
                flushing = false;
            }
        }
    }

    public static class Flags {
        /** Whether replay events are buffered to files. */
        public boolean bufferToFiles;
    }
}
