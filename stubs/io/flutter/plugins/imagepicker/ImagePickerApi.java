// Stand-in for the image_picker Flutter plug-in's Pigeon API (host plug-in): its companion's codec getter.
package io.flutter.plugins.imagepicker;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface ImagePickerApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> g() {
            return StandardMessageCodec.INSTANCE;
        }
    }
}
