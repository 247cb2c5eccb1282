// Stand-in for a renamed PostHog helper: a new random id.
package unnamed;

import java.util.UUID;

public final class RandomIds {
    private RandomIds() {
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
