// Stand-in for a renamed mobile_scanner plug-in internal: the analyze call still waiting for its reply.
package unnamed;

import io.flutter.plugin.common.MethodChannel;

public class MobileScannerHandler {
    public MethodChannel.Result analyzerResult;
}
