// Stand-in for a renamed CameraX helper (VideoConfigUtil.resolveVideoMimeInfo).
package unnamed;

import java.util.Map;

public final class MimeInfoResolver {
    private MimeInfoResolver() {
    }

    /** The media settings' mime type, with the camera's encoder profile for the dynamic range when it has one. */
    public static MimeInfo resolve(Object capabilities, DynamicRangeSpec dynamicRange, MediaSettings mediaSettings) {
        Object profile = capabilities == null ? null : ((Map) capabilities).get(dynamicRange);
        return new MimeInfo(mediaSettings.mimeType, profile);
    }
}
