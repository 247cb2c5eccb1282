// Stand-in for a renamed CameraX internal (SurfaceRequest): what the camera asks of the video output.
package unnamed;

import android.util.Range;
import android.util.Size;

public class VideoSurfaceRequest {
    public final Size resolution;
    public final Range<Integer> expectedFrameRate;

    public VideoSurfaceRequest(Size resolution, Range<Integer> expectedFrameRate) {
        this.resolution = resolution;
        this.expectedFrameRate = expectedFrameRate;
    }
}
