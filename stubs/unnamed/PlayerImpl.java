// Stand-in for a renamed Media3 internal (ExoPlayerImpl): its timeline and the period now playing.
package unnamed;

public class PlayerImpl implements PlayerHandle {
    public Object timeline;
    public Object periodUid;

    public Object currentTimeline() {
        return timeline;
    }

    @Override
    public Object currentPeriodUid() {
        return periodUid;
    }
}
