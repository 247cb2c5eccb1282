// Stand-in for a renamed PostHog type: the remote config's error-tracking switch and the config it came with.
package unnamed;

public final class RemoteConfig {
    public final boolean errorTrackingEnabled;
    public final ConfigProvider config;

    public RemoteConfig(boolean errorTrackingEnabled, ConfigProvider config) {
        this.errorTrackingEnabled = errorTrackingEnabled;
        this.config = config;
    }
}
