// Stand-in for CameraX video's Recorder (renamed): the last audio amplitude.
package unnamed;

public class RecorderState {
    public double audioAmplitude;
}
