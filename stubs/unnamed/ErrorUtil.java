// Stand-in for a renamed kotlin-stdlib internal error helper.
package unnamed;

import java.util.NoSuchElementException;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }
}
