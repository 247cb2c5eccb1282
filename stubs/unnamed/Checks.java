// Stand-in for a renamed precondition helper (androidx.core Preconditions).
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
