// Stand-in for the google_maps_flutter Flutter plug-in's Pigeon API (host plug-in): its companion's codec getter.
package io.flutter.plugins.googlemaps;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface MapsInitializerApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> a() {
            return StandardMessageCodec.INSTANCE;
        }
    }
}
