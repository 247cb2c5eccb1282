// Stand-in for a renamed Flutter plug-in internal (unidentified): a registry read for its class-init side effect.
package unnamed;

import java.util.LinkedHashSet;

public final class un2 {
    public static final LinkedHashSet C = new LinkedHashSet();

    private un2() {
    }
}
