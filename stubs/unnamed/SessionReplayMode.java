// Stand-in for a renamed PostHog enum: when to apply the mode set from the setup map.
package unnamed;

public enum SessionReplayMode {
    ALWAYS,
    NEVER,
    IDENTIFIED_ONLY
}
