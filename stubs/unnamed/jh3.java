// Stand-in for a renamed PostHog helper: a new random id.
package unnamed;

import java.util.UUID;

public final class jh3 {
    private jh3() {
    }

    public static String a() {
        return UUID.randomUUID().toString();
    }
}
