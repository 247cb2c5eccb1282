// Stand-in for a renamed PostHog config type: an enabled flag and a number set from the setup map.
package unnamed;

public final class FeatureFlagState {
    public boolean enabled;
    public Integer generation;
}
