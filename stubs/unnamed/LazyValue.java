// Stand-in for a renamed kotlin-stdlib internal (Lazy).
package unnamed;

public interface LazyValue {
    boolean isInitialized();

    Object getValue();
}
