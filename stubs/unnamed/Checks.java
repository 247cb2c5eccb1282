// Stand-in for a renamed precondition helper (Guava/Kotlin require).
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
