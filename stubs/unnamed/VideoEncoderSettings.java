// Stand-in for a renamed CameraX internal (VideoEncoderConfig).
package unnamed;

import android.util.Size;

/**
 * No equals is defined here, so two settings compare by identity, unlike CameraX's AutoValue
 * VideoEncoderConfig, which compares them field by field.
 */
public class VideoEncoderSettings {
    public final EncoderDataSpace dataSpace;
    public final String mimeType;
    public final Object profile;
    public final InputTimebase inputTimebase;
    public final Size resolution;
    public final int colorFormat;
    public final int frameRate;
    public final int captureFrameRate;
    public final int iFrameInterval;
    public final int bitrate;

    VideoEncoderSettings(VideoEncoderSettingsBuilder b) {
        dataSpace = b.dataSpace;
        mimeType = b.mimeType;
        profile = b.profile;
        inputTimebase = b.inputTimebase;
        resolution = b.resolution;
        colorFormat = b.colorFormat;
        frameRate = b.frameRate;
        captureFrameRate = b.captureFrameRate;
        iFrameInterval = b.iFrameInterval;
        bitrate = b.bitrate;
    }
}
