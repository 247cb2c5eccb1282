// Stand-in for the quick_actions Flutter plug-in's Pigeon API (host plug-in): its companion's codec getter.
package io.flutter.plugins.quickactions;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface AndroidQuickActionsApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> d() {
            return StandardMessageCodec.INSTANCE;
        }
    }
}
