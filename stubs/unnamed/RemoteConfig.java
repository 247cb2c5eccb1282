// Stand-in for a renamed PostHog type: the remote config's error-tracking switch and the config it came with, and whether replay is on and which sessions are sampled.
package unnamed;

public final class RemoteConfig {
    public final boolean errorTrackingEnabled;
    public final ConfigProvider config;
    public boolean replayEnabled;
    /** Share of sessions recorded, 0 to 1; null records all. */
    public Double sampleRate;

    public RemoteConfig(boolean errorTrackingEnabled, ConfigProvider config) {
        this.errorTrackingEnabled = errorTrackingEnabled;
        this.config = config;
    }

    /** A session is sampled when its id's hash falls under the rate. */
    public boolean isSampled(String sessionId) {
        if (sampleRate == null) {
            return true;
        }
        return (sessionId.hashCode() & 0x7fffffff) % 10000 < sampleRate * 10000;
    }
}
