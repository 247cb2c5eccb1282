// Stand-in for a renamed CameraX internal (SurfaceConfig): a surface's type, size class and stream use.
package unnamed;

import android.graphics.ImageFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No equals is defined here, so two specs with the same type, size class and usage are unequal,
 * unlike CameraX's AutoValue SurfaceConfig, which compares them by value.
 */
public final class SurfaceSpec {
    public static final Map FORMAT_TYPES = new HashMap();
    public static final List<SurfaceSizeClass> EXACT_SIZES = new ArrayList<>();
    public static final StreamUsage DEFAULT_USAGE = StreamUsage.DEFAULT;

    static {
        FORMAT_TYPES.put(ImageFormat.PRIVATE, SurfaceType.PRIV);
        FORMAT_TYPES.put(ImageFormat.YUV_420_888, SurfaceType.YUV);
        FORMAT_TYPES.put(ImageFormat.JPEG, SurfaceType.JPEG);
        FORMAT_TYPES.put(ImageFormat.JPEG_R, SurfaceType.JPEG_R);
        FORMAT_TYPES.put(ImageFormat.RAW_SENSOR, SurfaceType.RAW);
        for (SurfaceSizeClass sizeClass : SurfaceSizeClass.values()) {
            if (sizeClass.getSize() != null) {
                EXACT_SIZES.add(sizeClass);
            }
        }
    }

    public final SurfaceType type;
    public final SurfaceSizeClass sizeClass;
    public final StreamUsage usage;

    public SurfaceSpec(SurfaceType type, SurfaceSizeClass sizeClass, StreamUsage usage) {
        this.type = type;
        this.sizeClass = sizeClass;
        this.usage = usage;
    }

    @Override
    public String toString() {
        return "SurfaceConfig(" + type + ", " + sizeClass + ", " + usage + ")";
    }
}
