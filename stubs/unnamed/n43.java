// Stand-in for a renamed library class owning the suspend function j, which has nothing to do here and completes at once.
package unnamed;

import kotlin.Unit;

public final class n43 {
    public static Object j(n43 owner, Object argument, Object continuation) {
        return Unit.INSTANCE;
    }
}
