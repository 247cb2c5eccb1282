// Stand-in for a renamed merged lambda class: kind 15 opens a NativeCrashScanner's native crash preferences, kind 23 gives its
// owner back (the seed of a sequence).
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ScannerFactory implements ValueFactory, Function0<Object> {
    public final Object owner;
    public final int kind;

    public ScannerFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 20) {
            ((io.flutter.plugin.common.MethodChannel.Result) owner).success(null);
            return kotlin.Unit.INSTANCE;
        }
        if (kind == 23) {
            return owner;
        }
        if (kind != 15) {
            throw new UnsupportedOperationException("kind " + kind);
        }
        return new PreferencesStore(((NativeCrashScanner) owner).context);
    }
}
