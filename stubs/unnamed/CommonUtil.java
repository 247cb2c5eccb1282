// Stand-in for renamed Media3 Assertions.
package unnamed;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
