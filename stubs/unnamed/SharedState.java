// Stand-in for a camera-pipe flow-job holder (renamed): whether the collection runs, and its job.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class SharedState {
    public final AtomicBoolean running = new AtomicBoolean();
    public Object current;
}
