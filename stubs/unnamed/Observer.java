// Stand-in for a renamed CameraX camera2-pipe internal (an observer; nothing calls its members).
package unnamed;

public interface Observer {
}
