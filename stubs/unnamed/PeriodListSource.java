// Stand-in for a renamed Guava ImmutableList.Builder of Media3 period ids.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PeriodListSource {
    public final List<PeriodId> ids = new ArrayList<>();

    public PeriodIdList periodIds() {
        return new PeriodIdList(ids);
    }
}
