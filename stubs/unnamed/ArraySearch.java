// Stand-in for a renamed Media3 internal (Util.binarySearchFloor).
package unnamed;

import java.util.Arrays;

public final class ArraySearch {
    private ArraySearch() {
    }

    /** Index of the last element below value (or equal to it when inclusive), at least 0. */
    public static int floorIndex(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
                // Steps to the first equal element.
            }
            if (inclusive) {
                index++;
            }
        }
        return Math.max(0, index);
    }
}
