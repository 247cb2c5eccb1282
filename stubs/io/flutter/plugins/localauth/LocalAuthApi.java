// Stand-in for the local_auth Flutter plug-in's Pigeon API (host plug-in): its companion's codec getter.
package io.flutter.plugins.localauth;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface LocalAuthApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> e() {
            return StandardMessageCodec.INSTANCE;
        }
    }
}
