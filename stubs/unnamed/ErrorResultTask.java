// Stand-in for a renamed merged lambda (Function0, Flutter plug-in); kind 10 replies the failure as an error.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ErrorResultTask implements Function0<Object> {
    public final int kind;
    public final MethodChannel.Result result;
    public final Throwable error;

    public ErrorResultTask(int kind, MethodChannel.Result result, Throwable error) {
        this.kind = kind;
        this.result = result;
        this.error = error;
    }

    @Override
    public Object invoke() {
        result.error(error.getClass().getSimpleName(), error.getMessage(), null);
        return Unit.INSTANCE;
    }
}
