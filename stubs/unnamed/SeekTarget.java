// Stand-in for a renamed Media3 internal (PositionHolder).
package unnamed;

public final class SeekTarget {
    public long position;
}
