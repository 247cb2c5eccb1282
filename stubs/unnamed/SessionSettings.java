// Stand-in for a renamed CameraX internal (SessionConfig.Builder).
package unnamed;

public final class SessionSettings {
}
