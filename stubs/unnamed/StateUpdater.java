// Stand-in for a renamed library state holder (origin unclear): recomputes its value when invalidated.
package unnamed;

import java.util.concurrent.Callable;

public class StateUpdater {
    private final Callable<Object> source;
    public boolean invalidated;
    public Object value;

    public StateUpdater(Callable<Object> source) {
        this.source = source;
    }

    public void recompute() {
        if (!invalidated) {
            return;
        }
        try {
            value = source.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        invalidated = false;
    }
}
