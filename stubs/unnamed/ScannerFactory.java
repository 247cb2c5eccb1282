// Stand-in for a renamed merged lambda class (Function0); kind 20 replies success with no value to a Flutter result.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScannerFactory implements Function0<Object> {
    public final Object owner;
    public final int kind;

    public ScannerFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind != 20) {
            throw new UnsupportedOperationException("kind " + kind);
        }
        ((MethodChannel.Result) owner).success(null);
        return Unit.INSTANCE;
    }
}
