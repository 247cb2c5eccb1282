// Stand-in for PostHog's Session Replay integration (renamed): its config.
package unnamed;

public class ReplayClient {
    public final PostHogConfigHolder config;

    public ReplayClient(PostHogConfigHolder config) {
        this.config = config;
    }
}
