// Stand-in for a renamed merged lambda (Flutter plug-in); kind 20 replies success with no value.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public class ScannerFactory implements Runnable {
    public final Object target;
    public final int kind;

    public ScannerFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                ((MethodChannel.Result) target).success(null);
                return;
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
