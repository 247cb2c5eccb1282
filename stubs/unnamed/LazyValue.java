// Stand-in for kotlin's Lazy as renamed in the libraries.
package unnamed;

public interface LazyValue {
    boolean isInitialized();

    Object getValue();
}
