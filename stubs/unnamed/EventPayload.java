// Stand-in for a Media3 renderer event (renamed) and its hand-off to the player's listener set.
package unnamed;

import java.util.function.Consumer;

public class EventPayload {
    @SuppressWarnings("unchecked")
    public static void dispatchTo(Object listeners, EventPayload payload) {
        for (Object listener : (Iterable<Object>) listeners) {
            ((Consumer<EventPayload>) listener).accept(payload);
        }
    }
}
