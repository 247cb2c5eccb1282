// Stand-in for a renamed clock interface (Media3 Clock-like): elapsed and monotonic times.
package unnamed;

public interface TimeSource {
    long elapsedRealtime();

    long elapsedRealtimeUs();

    long nanoTimeUs();
}
