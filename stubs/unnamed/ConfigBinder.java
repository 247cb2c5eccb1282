// Stand-in for a renamed PostHog Flutter plug-in helper (getIfNotNull): hands a present, non-null setup value to its setter.
package unnamed;

import java.util.Map;

public final class ConfigBinder {
    private ConfigBinder() {
    }

    public static void bind(Map map, String key, SingleArgFunction setter) {
        Object value = map.get(key);
        if (value != null) {
            setter.invoke(value);
        }
    }
}
