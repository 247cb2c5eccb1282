// Stand-in for a renamed PostHog Android internal (push-token registration): keeps the token the Firebase request returns.
package unnamed;

public class PushTokenRegistrar {
    public final ValueHolder holder;
    public volatile String token;
    public volatile String projectId;

    public PushTokenRegistrar(ValueHolder holder) {
        this.holder = holder;
    }

    /** Stores the token (or installation id) obtained for the project. */
    public void onToken(String token, String projectId) {
        this.token = token;
        this.projectId = projectId;
    }
}
