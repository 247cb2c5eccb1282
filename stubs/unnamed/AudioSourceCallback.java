// Stand-in for CameraX video's AudioSource.AudioSourceCallback (renamed).
package unnamed;

public interface AudioSourceCallback {
}
