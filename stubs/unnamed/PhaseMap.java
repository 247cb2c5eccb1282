// Stand-in for a renamed library internal (unidentified): phases by name.
package unnamed;

import java.util.LinkedHashMap;

public class PhaseMap extends LinkedHashMap<String, Phase> {
}
