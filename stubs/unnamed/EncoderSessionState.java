// Stand-in for a renamed CameraX internal (VideoEncoderSession.VideoEncoderState).
package unnamed;

public enum EncoderSessionState {
    NOT_INITIALIZED, INITIALIZING, PENDING_RELEASE, READY, RELEASED
}
