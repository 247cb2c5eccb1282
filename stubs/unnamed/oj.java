// Stand-in for a renamed Media3 internal (SeekMap.Unseekable).
package unnamed;

public class oj implements h13 {
    public final long durationUs;

    public oj(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long g() {
        return durationUs;
    }
}
