// Stand-in for renamed kotlin-stdlib collection helpers (CollectionsKt); hands on to kotlin-stdlib.
package unnamed;

import java.util.Comparator;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
