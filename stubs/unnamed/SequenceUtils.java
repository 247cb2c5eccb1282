// Stand-in for a renamed kotlin-stdlib helper (SequencesKt.toList).
package unnamed;

import java.util.List;

import kotlin.sequences.SequencesKt;

public final class SequenceUtils {
    private SequenceUtils() {
    }

    public static List toList(LazySequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
