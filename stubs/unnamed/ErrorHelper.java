// Stand-in for a renamed protobuf-lite error helper.
package unnamed;

public final class ErrorHelper {
    private ErrorHelper() {
    }

    public static void failIteration(String message) {
        throw new IllegalStateException(message);
    }
}
