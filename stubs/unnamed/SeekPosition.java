// Stand-in for a renamed Media3 internal (SeekPoint): a time and its byte position.
package unnamed;

public final class SeekPosition {
    public final long timeUs;
    public final long position;

    public SeekPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
