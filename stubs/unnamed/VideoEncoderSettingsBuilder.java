// Stand-in for a renamed CameraX internal (VideoEncoderConfig.Builder).
package unnamed;

import android.util.Size;

public class VideoEncoderSettingsBuilder {
    public EncoderDataSpace dataSpace;
    public String mimeType;
    public Object profile;
    public InputTimebase inputTimebase;
    public Size resolution;
    public int colorFormat;
    public int frameRate;
    public int captureFrameRate;
    public int iFrameInterval;
    public int bitrate;

    /**
     * This builds with whatever is set, nulls and zeros included, whereas CameraX's AutoValue
     * builder throws IllegalStateException when a required property is missing.
     */
    public VideoEncoderSettings build() {
        return new VideoEncoderSettings(this);
    }
}
