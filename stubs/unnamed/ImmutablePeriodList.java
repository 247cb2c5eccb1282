// Stand-in for a renamed Guava ImmutableList of Media3 period ids.
package unnamed;

import java.util.Collections;
import java.util.List;

public class ImmutablePeriodList {
    public final List<Object> items;

    private ImmutablePeriodList(List<Object> items) {
        this.items = Collections.unmodifiableList(items);
    }

    public static ImmutablePeriodList copyOf(PeriodIdList list) {
        return new ImmutablePeriodList(new java.util.ArrayList<>(list.items));
    }
}
