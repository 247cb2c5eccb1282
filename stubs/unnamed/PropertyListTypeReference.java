// Stand-in for a renamed PostHog type token: the mutable property map type (MutableMap<String, Any>).
package unnamed;

import java.util.Map;

public final class PropertyListTypeReference extends TypeReference<Map<String, Object>> {
}
