// Stand-in for a renamed PostHog type (PostHogPreferences.Companion), the holder of the preference key names.
package unnamed;

public final class PreferenceKeys {
}
