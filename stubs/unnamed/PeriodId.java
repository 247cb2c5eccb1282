// Stand-in for a renamed Media3 internal (MediaSource.MediaPeriodId): a period by its uid.
package unnamed;

public class PeriodId {
    public final Object periodUid;

    public PeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
