// Stand-in for a renamed merged lambda (Flutter plug-in): kind 4 replies success with no value.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public class ResultReplyRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;

    public ResultReplyRunnable(int kind, MethodChannel.Result result) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
