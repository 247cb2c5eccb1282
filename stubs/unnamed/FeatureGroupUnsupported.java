// Stand-in for a renamed CameraX feature-group internal (resolution result: the camera does not support the group).
package unnamed;

public final class FeatureGroupUnsupported {
}
