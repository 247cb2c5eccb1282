// Stand-in for CameraX video's AudioSource.InternalState (renamed).
package unnamed;

public enum AudioSourceState {
    CONFIGURED, STARTED, RELEASED
}
