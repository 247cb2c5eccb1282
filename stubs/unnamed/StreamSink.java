// Stand-in for a renamed Media3 internal (TrackOutput).
package unnamed;

public interface StreamSink {
}
