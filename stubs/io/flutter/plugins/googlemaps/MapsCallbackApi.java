// Stand-in for the google_maps_flutter Flutter plug-in's Pigeon API (host plug-in): its codec getter.
package io.flutter.plugins.googlemaps;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public class MapsCallbackApi {
    public static MessageCodec<Object> e() {
        return StandardMessageCodec.INSTANCE;
    }
}
