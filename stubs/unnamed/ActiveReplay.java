// Stand-in for a renamed PostHog Android internal: the replay in progress, holding its integration.
package unnamed;

public class ActiveReplay {
    public final SessionReplayIntegration integration;

    public ActiveReplay(SessionReplayIntegration integration) {
        this.integration = integration;
    }
}
