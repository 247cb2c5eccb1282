// Stand-in for renamed kotlin-stdlib array helpers (ArraysKt); hands on to kotlin-stdlib.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static ArrayList filterNotNull(String[] values) {
        return (ArrayList) ArraysKt.filterNotNull(values);
    }

    public static List toList(String[] values) {
        return ArraysKt.toList(values);
    }
}
