// Stand-in for a renamed library assertion helper: fails with an AssertionError.
package unnamed;

public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void fail(String message) {
        throw new AssertionError(message);
    }
}
