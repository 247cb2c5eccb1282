// Stand-in for renamed Kotlin data-class helpers.
package unnamed;

public final class HashUtils {
    private HashUtils() {
    }

    /** One data-class hash step: (hash + value) * multiplier. */
    public static int combine(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    public static String appendClose(StringBuilder builder, String value, char close) {
        builder.append(value);
        builder.append(close);
        return builder.toString();
    }
}
