// Stand-in for renamed error helpers: kotlin-stdlib's NoSuchElementException and Media3's unchecked rethrow.
package unnamed;

import java.util.NoSuchElementException;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void rethrow(Throwable throwable) {
        throw new RuntimeException(throwable);
    }
}
