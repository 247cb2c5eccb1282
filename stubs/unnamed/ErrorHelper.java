// Stand-in for renamed library error helpers: protobuf-lite's iteration failure and an assertion failure.
package unnamed;

public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void failIteration(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new AssertionError(message);
    }
}
