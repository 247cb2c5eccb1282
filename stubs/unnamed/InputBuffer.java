// Stand-in for a renamed Media3 internal (the input buffer a client queues).
package unnamed;

public class InputBuffer extends InputSampleBuffer {
}
