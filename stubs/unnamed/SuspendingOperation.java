// Stand-in for a renamed library class owning a suspend run, which has nothing to do here and completes at once.
package unnamed;

import kotlin.Unit;

public class SuspendingOperation {
    public Object run(SuspendableWrapper continuation) {
        return Unit.INSTANCE;
    }
}
