// Stand-in for a renamed Media3 internal (SeekMap): its duration in microseconds.
package unnamed;

public interface SeekMap {
    long getDurationUs();
}
