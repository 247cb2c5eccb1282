// Stand-in for a renamed library error helper (Media3 style): rethrows a checked failure unchecked.
package unnamed;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void rethrow(Throwable throwable) {
        throw new RuntimeException(throwable);
    }
}
