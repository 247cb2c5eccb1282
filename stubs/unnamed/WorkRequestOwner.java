// Stand-in for WorkManager's WorkManagerImpl (renamed): the work running by id.
package unnamed;

import java.util.HashMap;
import java.util.concurrent.Future;

public class WorkRequestOwner {
    public final HashMap<String, Future<?>> work = new HashMap<>();
}
