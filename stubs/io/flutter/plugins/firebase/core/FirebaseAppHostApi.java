// Stand-in for the firebase_core Flutter plug-in's Pigeon API (host plug-in): its companion's codec getter.
package io.flutter.plugins.firebase.core;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface FirebaseAppHostApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> e() {
            return StandardMessageCodec.INSTANCE;
        }
    }
}
