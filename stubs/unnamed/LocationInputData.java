// Stand-in for a renamed WorkManager internal (Data): a work request's input values.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LocationInputData {
    public final Map values;

    public LocationInputData(Map values) {
        this.values = new LinkedHashMap(values);
    }
}
