// Stand-in for a renamed Media3 internal (ProgressiveMediaPeriod): seek map, duration, live flag, data type and preparation.
package unnamed;

public class kq2 {
    public Object s;
    public h13 B;
    public long C;
    public boolean J;
    public boolean D;
    public int E;
    public boolean x;
    public SourceInfoListener g;
    public boolean prepared;

    /** maybeFinishPrepare: prepared once a seek map is known. */
    public void A() {
        if (B != null) {
            prepared = true;
        }
    }

    public interface SourceInfoListener {
        void u(long durationUs, h13 seekMap, boolean isLive);
    }
}
