// Stand-in for a renamed PostHog Android internal (push registration): the subscription, its file and the retry state.
package unnamed;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

public class PushSubscriptionManager {
    public final PostHogConfigHolder config;
    public final Lazy<File> subscriptionFile;
    public volatile PushSubscription storedSubscription;
    public int attemptCount;
    public long lastAttemptAt;
    public boolean registered;
    public boolean suspended;

    public PushSubscriptionManager(PostHogConfigHolder config, File file) {
        this.config = config;
        this.subscriptionFile = LazyKt.lazyOf(file);
    }

    public PushSubscription currentSubscription() {
        return storedSubscription;
    }

    /** Starts a registration attempt for the current subscription. */
    public void register(boolean force) {
        if (registered && !force) {
            return;
        }
        attemptCount++;
        lastAttemptAt = System.currentTimeMillis();
        registered = true;
    }
}
