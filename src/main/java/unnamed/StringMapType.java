package unnamed;

import java.util.Map;

/**
 * Carries Map<String, ? extends Object> as its TypeHolder type argument.
 */
public final class StringMapType extends TypeHolder<Map<String, ? extends Object>> {
}
