// Stand-in for a renamed Media3 internal-style source read up to a position (no matching public type identified).
package unnamed;

public interface StreamSource {
    boolean isReady();

    ReadResult readAt(long maxPositionTimeUs);

    long getPosition();
}
