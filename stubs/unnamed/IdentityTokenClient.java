// Stand-in for PostHog's push registration client (renamed): its config, whether it is closed, and the cached identity token.
package unnamed;

public class IdentityTokenClient {
    public final PostHogConfigHolder config;
    public volatile boolean closed;
    public IdentityToken cachedToken;

    public IdentityTokenClient(PostHogConfigHolder config) {
        this.config = config;
    }
}
