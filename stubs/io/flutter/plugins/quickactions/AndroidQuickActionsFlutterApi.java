// Stand-in for the quick_actions Flutter plug-in's Pigeon API (host plug-in): its codec getter.
package io.flutter.plugins.quickactions;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public class AndroidQuickActionsFlutterApi {
    public static MessageCodec<Object> b() {
        return StandardMessageCodec.INSTANCE;
    }
}
