// Stand-in for a renamed PostHog Android internal: a push subscription record (Kotlin data class).
package unnamed;

public class PushSubscription {
    public final String appId;
    public final String token;
    public final String blockReason;

    public PushSubscription(String appId, String token, String blockReason) {
        this.appId = appId;
        this.token = token;
        this.blockReason = blockReason;
    }

    public String appId() {
        return appId;
    }

    public String blockReason() {
        return blockReason;
    }

    /** copy(blockReason = ...) */
    public static PushSubscription withBlockReason(PushSubscription subscription, String blockReason) {
        return new PushSubscription(subscription.appId, subscription.token, blockReason);
    }
}
