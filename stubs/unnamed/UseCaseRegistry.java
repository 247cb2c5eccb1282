// Stand-in for a CameraX use-case registry (renamed): entries by key, guarded by its lock.
package unnamed;

import java.util.HashMap;

public class UseCaseRegistry {
    public final Object lock = new Object();
    public final HashMap<UseCaseKey, Object> entries = new HashMap<>();
}
