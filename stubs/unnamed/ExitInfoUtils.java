// Stand-in for renamed kotlin-stdlib helpers and an R8 API outline (the cast to ApplicationExitInfo).
package unnamed;

import android.app.ApplicationExitInfo;

import kotlin.NoWhenBranchMatchedException;

public final class ExitInfoUtils {
    private ExitInfoUtils() {
    }

    /** A when-expression matched no branch. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    public static ApplicationExitInfo asExitInfo(Object info) {
        return (ApplicationExitInfo) info;
    }
}
