// Stand-in for a renamed comparator: orders process exit records by timestamp.
package unnamed;

import android.app.ApplicationExitInfo;

import java.util.Comparator;

public final class ExitTimestampComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((ApplicationExitInfo) a).getTimestamp(), ((ApplicationExitInfo) b).getTimestamp());
    }
}
