// Stand-in for renamed kotlin-stdlib helpers.
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class ExitInfoUtils {
    private ExitInfoUtils() {
    }

    /** A when-expression matched no branch. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
