// Stand-in for a renamed PostHog internal (PostHogQueue's legacy flush): its config, its API and the removal of bad entries.
package unnamed;

public class LegacyQueueFlusher {
    public final PostHogConfigHolder config;
    public final EventsApi api;

    public LegacyQueueFlusher(PostHogConfigHolder config, EventsApi api) {
        this.config = config;
        this.api = api;
    }

    /** Drops the entry the iterator last returned, which was null or could not be decoded. */
    public void removeItem(QueueFileIterator iterator, Throwable t) {
        try {
            iterator.remove();
        } catch (Throwable e) {
            config.logger.log("Error deleting file: " + e + '.');
        }
        config.logger.log("Event is null or couldn't be deserialized" + (t != null ? ": " + t : "") + '.');
    }
}
