// Stand-in for a renamed library class owning the suspend function call, which has nothing to do here and completes at once.
package unnamed;

import kotlin.Unit;

public final class SuspendFunctionOwner {
    public static Object call(SuspendFunctionOwner owner, Object argument, Object continuation) {
        return Unit.INSTANCE;
    }
}
