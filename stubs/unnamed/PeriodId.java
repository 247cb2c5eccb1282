// Stand-in for a renamed Media3 internal (MediaSource.MediaPeriodId): a period by its uid, the same id as MediaPeriodKey.
package unnamed;

public class PeriodId extends MediaPeriodKey {
    public PeriodId(Object periodUid) {
        super(periodUid);
    }
}
