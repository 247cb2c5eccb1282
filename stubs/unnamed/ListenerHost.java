// Stand-in for a renamed library listener holder (origin unclear): its registered listeners.
package unnamed;

import java.util.ArrayList;

public class ListenerHost {
    public final ArrayList<Object> listeners = new ArrayList<>();
}
