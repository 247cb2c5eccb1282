// Stand-in for a renamed CameraX internal (EncoderImpl): told when its source stops.
package unnamed;

public class cu0 {
    public boolean sourceStopped;

    public void signalSourceStopped() {
        sourceStopped = true;
    }
}
