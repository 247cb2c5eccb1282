// Stand-in for a renamed kotlin-stdlib helper (StringsKt.startsWith); hands on to kotlin-stdlib.
package unnamed;

import kotlin.text.StringsKt;

public final class mb3 {
    private mb3() {
    }

    public static boolean L(String value, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(value, prefix, ignoreCase);
    }
}
