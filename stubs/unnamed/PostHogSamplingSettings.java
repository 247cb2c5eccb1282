// Stand-in for a renamed PostHog config type: the sampling rate.
package unnamed;

public final class PostHogSamplingSettings {
    public Double rate;
}
