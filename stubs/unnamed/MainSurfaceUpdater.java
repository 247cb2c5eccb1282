// Stand-in for a renamed CameraX internal (the concrete SessionConfig.Builder).
package unnamed;

public class MainSurfaceUpdater extends SurfaceUpdater {
}
