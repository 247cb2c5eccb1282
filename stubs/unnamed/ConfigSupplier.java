// Stand-in for a renamed androidx.core Supplier.
package unnamed;

public interface ConfigSupplier {
    Object get();
}
