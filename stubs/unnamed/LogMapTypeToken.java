// Stand-in for a renamed PostHog type token: a stored log record as a map.
package unnamed;

import java.util.Map;

public final class LogMapTypeToken extends TypeReference<Map<String, Object>> {
}
