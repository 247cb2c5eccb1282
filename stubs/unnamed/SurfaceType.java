// Stand-in for a renamed CameraX internal (SurfaceConfig.ConfigType).
package unnamed;

public enum SurfaceType {
    PRIV,
    YUV,
    JPEG,
    JPEG_R,
    RAW
}
