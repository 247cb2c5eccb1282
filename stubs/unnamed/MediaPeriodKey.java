// Stand-in for Media3's MediaSource.MediaPeriodId (renamed).
package unnamed;

public class MediaPeriodKey {
    public final Object periodUid;

    public MediaPeriodKey(Object periodUid) {
        this.periodUid = periodUid;
    }
}
