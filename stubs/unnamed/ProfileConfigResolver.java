// Stand-in for a renamed CameraX internal (VideoEncoderConfigVideoProfileResolver): encoder settings carrying the camera's profile.
package unnamed;

import android.util.Range;
import android.util.Size;

public class ProfileConfigResolver extends DefaultConfigResolver {
    public ProfileConfigResolver(String mimeType, InputTimebase timebase, Object videoSettings, Size resolution, Object profile, DynamicRangeSpec dynamicRange, Range frameRate) {
        super(mimeType, timebase, resolution, frameRate, profile);
    }
}
