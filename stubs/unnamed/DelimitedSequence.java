// Stand-in for a renamed kotlin-stdlib internal (DelimitedRangesSequence): the input and its next-match function.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class DelimitedSequence {
    public final CharSequence input;
    public final Function2 nextMatch;

    public DelimitedSequence(CharSequence input, Function2 nextMatch) {
        this.input = input;
        this.nextMatch = nextMatch;
    }
}
