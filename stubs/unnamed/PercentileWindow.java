// Stand-in for Media3's SlidingPercentile (renamed): the sample window behind the bitrate estimate.
package unnamed;

import java.util.ArrayList;

public class PercentileWindow {
    public final ArrayList<long[]> samples = new ArrayList<>();
    public int currentSortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
