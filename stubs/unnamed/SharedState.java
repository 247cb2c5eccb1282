// Stand-in for a renamed library internal (a shared mutable state holder); ProviderSupplier only creates it.
package unnamed;

public final class SharedState {
}
