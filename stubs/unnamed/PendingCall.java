// Stand-in for a Flutter plug-in's pending call (renamed): the result to answer.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public class PendingCall {
    public final MethodChannel.Result result;

    public PendingCall(MethodChannel.Result result) {
        this.result = result;
    }
}
