// Stand-in for a renamed CameraX internal (VideoOutput.SourceState).
package unnamed;

public enum yq3 {
    ACTIVE_STREAMING, ACTIVE_NON_STREAMING, INACTIVE
}
