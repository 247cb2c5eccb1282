// Stand-in for a renamed play-services Preconditions.checkArgument.
package unnamed;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
