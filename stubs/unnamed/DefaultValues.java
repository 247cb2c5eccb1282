// Stand-in for a renamed kotlin-stdlib internal (UNINITIALIZED_VALUE): the marker of a lazy value not computed yet.
package unnamed;

public final class DefaultValues {
    public static final DefaultValues UNINITIALIZED = new DefaultValues();

    private DefaultValues() {
    }
}
