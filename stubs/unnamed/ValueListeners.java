// Stand-in for a renamed library internal (unidentified): listeners and the lock they are called under.
package unnamed;

import java.util.ArrayList;

public class ValueListeners {
    public final ArrayList<ValueListener> listeners = new ArrayList<>();
    public final Object lock = new Object();
}
