// Stand-in for a renamed PostHog type (PostHogPreferences); keeps values in the library's PostHogMemoryPreferences.
package unnamed;

import com.posthog.internal.PostHogMemoryPreferences;

public class PreferenceStore {
    public static final PreferenceKeys keys = new PreferenceKeys();
    private final PostHogMemoryPreferences values = new PostHogMemoryPreferences();

    public Object getValue(String key, Object defaultValue) {
        return values.getValue(key, defaultValue);
    }

    public void setValue(String key, Object value) {
        values.setValue(key, value);
    }
}
