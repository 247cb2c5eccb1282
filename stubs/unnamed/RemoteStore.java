// Stand-in for a renamed library class owning the suspend function fetch, which has nothing to fetch here and completes at once.
package unnamed;

import kotlin.Unit;

public class RemoteStore {
    public static Object fetch(RemoteStore owner, Object argument, long timeout, Object continuation) {
        return Unit.INSTANCE;
    }
}
