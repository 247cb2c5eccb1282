// Stand-in for a Media3 holder of the audio sink (renamed).
package unnamed;

public class SinkReference {
    public final AudioSinkImpl sink;

    public SinkReference(AudioSinkImpl sink) {
        this.sink = sink;
    }
}
