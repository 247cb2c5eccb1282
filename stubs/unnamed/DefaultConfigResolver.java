// Stand-in for a renamed CameraX internal (VideoEncoderConfigDefaultResolver): encoder settings from the request alone.
package unnamed;

import android.util.Range;
import android.util.Size;

public class DefaultConfigResolver implements ConfigSupplier {
    static final int COLOR_FORMAT_SURFACE = 0x7F000789;
    final String mimeType;
    final InputTimebase timebase;
    final Size resolution;
    final Range<Integer> frameRate;
    final Object profile;

    /**
     * This constructor ignores the video settings and dynamic range, which CameraX's resolver uses
     * to clamp the bitrate and choose bit depth and data space.
     */
    public DefaultConfigResolver(String mimeType, InputTimebase timebase, Object videoSettings, Size resolution, DynamicRangeSpec dynamicRange, Range frameRate) {
        this(mimeType, timebase, resolution, frameRate, null);
    }

    DefaultConfigResolver(String mimeType, InputTimebase timebase, Size resolution, Range<Integer> frameRate, Object profile) {
        this.mimeType = mimeType;
        this.timebase = timebase;
        this.resolution = resolution;
        this.frameRate = frameRate;
        this.profile = profile;
    }

    /** 30 fps unless the range says otherwise; the bitrate scales 14 Mbit/s at 1080p30 by pixels and frame rate. */
    @Override
    public Object get() {
        int fps = frameRate != null ? frameRate.getUpper() : 30;
        VideoEncoderSettingsBuilder builder = new VideoEncoderSettingsBuilder();
        builder.mimeType = mimeType;
        builder.profile = profile;
        builder.inputTimebase = timebase;
        builder.resolution = resolution;
        builder.colorFormat = COLOR_FORMAT_SURFACE;
        builder.dataSpace = EncoderDataSpace.UNSPECIFIED;
        builder.frameRate = fps;
        builder.captureFrameRate = fps;
        builder.iFrameInterval = 1;
        builder.bitrate = (int) (14_000_000L * resolution.getWidth() * resolution.getHeight() * fps / (1920L * 1080 * 30));
        return builder.build();
    }
}
