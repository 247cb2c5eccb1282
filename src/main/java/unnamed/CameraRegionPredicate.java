/*
 * Adapts CameraRegionUtils.a to IntPredicate and returns its result for each tested value.
 */
package unnamed;

import com.cloudwebrtc.webrtc.video.camera.CameraRegionUtils;

import java.util.function.IntPredicate;

public final class CameraRegionPredicate implements IntPredicate {
    @Override
    public final boolean test(int value) {
        return CameraRegionUtils.a(value);
    }
}
