package unnamed;

import java.util.Map;

/**
 * Carries Map<String, ? extends Object> as its TypeReference type argument.
 */
public final class StringMapType extends TypeReference<Map<String, ? extends Object>> {
}
