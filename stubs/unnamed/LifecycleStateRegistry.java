// Stand-in for a renamed androidx.lifecycle internal (LifecycleRegistry): keeps the events handled, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LifecycleStateRegistry {
    public final List<LifecycleEvent> events = new ArrayList<>();

    public void handleEvent(LifecycleEvent event) {
        events.add(event);
    }
}
