// Stand-in for a renamed CameraX internal (SurfaceRequest): what the camera asks of the video output, serviced once its surface is given.
package unnamed;

import android.util.Range;
import android.util.Size;

public class VideoSurfaceRequest {
    public final Size resolution;
    public final Range<Integer> expectedFrameRate;
    public final DynamicRangeSpec dynamicRange;
    public final SettableResult surfaceFuture = new SettableResult();

    public VideoSurfaceRequest(Size resolution, Range<Integer> expectedFrameRate, DynamicRangeSpec dynamicRange) {
        this.resolution = resolution;
        this.expectedFrameRate = expectedFrameRate;
        this.dynamicRange = dynamicRange;
    }
}
