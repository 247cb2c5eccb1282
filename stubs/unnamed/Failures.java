// Stand-in for a renamed precondition helper.
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void invalidArgument() {
        throw new IllegalArgumentException();
    }
}
