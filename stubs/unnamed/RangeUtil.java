// Stand-in for a renamed kotlin-stdlib internal (RangesKt).
package unnamed;

import kotlin.ranges.RangesKt;

public final class RangeUtil {
    private RangeUtil() {
    }

    public static int coerceIn(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    public static IndexRange until(int start, int end) {
        return end <= Integer.MIN_VALUE ? IndexRange.EMPTY : new IndexRange(start, end - 1, 1);
    }
}
