// Stand-in for a renamed PostHog internal (PostHogNetworkStatus).
package unnamed;

public interface NetworkStatus {
    boolean isConnected();
}
