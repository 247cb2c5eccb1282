// Stand-in for a renamed CameraX internal (ResolutionInfo).
package unnamed;

public final class ResolutionRequest {
}
