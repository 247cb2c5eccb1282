// Stand-in for a renamed kotlin-stdlib helper (StringsKt.isBlank); hands on to kotlin-stdlib.
package unnamed;

import kotlin.text.StringsKt;

public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(String value) {
        return StringsKt.isBlank(value);
    }
}
