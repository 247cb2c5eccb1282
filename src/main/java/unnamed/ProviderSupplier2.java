/*
 * Supplies a component from ComponentGraph when invoked: kind 0 returns the core provider's value,
 * kind 1 the remote store, and any other kind the local store.
 */
package unnamed;

public final class ProviderSupplier2 implements ValueFactory {
    public final int kind;
    public final ComponentGraph owner;
    public ProviderSupplier2(ComponentGraph reference, int ignored){
        kind = ignored;
        owner = reference;
    }
    @Override
    public final Object invoke() {
        switch (kind){
            case 0:
                return (CoreComponent) owner.coreProvider.get();

            case 1:
                return (RemoteStore) owner.remoteStoreProvider.get();

            default:
                return (LocalStore) owner.localStoreProvider.get();
        }
    }
}
