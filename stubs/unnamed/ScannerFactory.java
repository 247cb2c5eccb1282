// Stand-in for a renamed merged lambda class; kind 15 opens the native crash preferences of a NativeCrashScanner.
package unnamed;

public final class ScannerFactory implements ValueFactory {
    public final Object owner;
    public final int kind;

    public ScannerFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 15) {
            throw new UnsupportedOperationException("kind " + kind);
        }
        return new PreferencesStore(((NativeCrashScanner) owner).context);
    }
}
