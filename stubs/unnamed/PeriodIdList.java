// Stand-in for a renamed Guava list (ImmutableList<MediaPeriodId>) of Media3 period ids.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PeriodIdList {
    final List<Object> items;

    public PeriodIdList(List<?> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Object get(int index) {
        return items.get(index);
    }
}
