// Stand-in for a renamed precondition helper.
package unnamed;

public final class StateErrors {
    private StateErrors() {
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }
}
