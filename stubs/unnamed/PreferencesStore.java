// Stand-in for a renamed PostHog internal: the native crash integration's opt-out records in shared preferences.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PreferencesStore {
    public static final Object LOCK = new Object();
    public final SharedPreferences preferences;

    public PreferencesStore(Context context) {
        preferences = context.getSharedPreferences("posthog-native-crash-opt-out", 0);
    }

    public static ArrayList<String> keysWithPrefix(String prefix, Map<String, ?> all) {
        ArrayList<String> keys = new ArrayList<>();
        for (String key : all.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** Parses "start-end;start-end", skipping malformed entries. */
    public static List<OptOutInterval> parseIntervals(String value) {
        List<OptOutInterval> intervals = new ArrayList<>();
        if (value == null) {
            return intervals;
        }
        for (String part : value.split(";")) {
            int dash = part.indexOf('-', 1);
            try {
                intervals.add(new OptOutInterval(Long.parseLong(part.substring(0, dash)), Long.parseLong(part.substring(dash + 1))));
            } catch (RuntimeException ignored) {
            }
        }
        return intervals;
    }
}
