// Stand-in for a renamed PostHog internal (remote config): whether replay is on and which sessions are sampled.
package unnamed;

public class RemoteConfig {
    public boolean replayEnabled;
    /** Share of sessions recorded, 0 to 1; null records all. */
    public Double sampleRate;

    /** A session is sampled when its id's hash falls under the rate. */
    public boolean isSampled(String sessionId) {
        if (sampleRate == null) {
            return true;
        }
        return (sessionId.hashCode() & 0x7fffffff) % 10000 < sampleRate * 10000;
    }
}
