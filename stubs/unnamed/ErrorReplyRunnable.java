// Stand-in for a renamed merged lambda (Flutter plug-in): kind 17 replies the failure as an error.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public class ErrorReplyRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Throwable error;

    public ErrorReplyRunnable(int kind, MethodChannel.Result result, Throwable error) {
        this.kind = kind;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        result.error(error.getClass().getSimpleName(), error.getMessage(), null);
    }
}
