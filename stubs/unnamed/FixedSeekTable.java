// Stand-in for a renamed Media3 internal (SeekMap.Unseekable): an unseekable map whose only seek point is the start.
package unnamed;

public final class FixedSeekTable implements SeekIndex {
    private final long durationUs;

    public FixedSeekTable(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public SeekPointPair getSeekPoints(long timeUs) {
        SeekPosition start = new SeekPosition(0L, 0L);
        return new SeekPointPair(start, start);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
