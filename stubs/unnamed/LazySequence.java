// Stand-in for renamed kotlin-stdlib sequences: kind 4 generates from a seed, 2 filters, 5 maps; the two-argument form
// flattens each element's Iterable. Hands on to kotlin-stdlib.
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class LazySequence implements Sequence<Object> {
    private final Sequence<Object> delegate;

    public LazySequence(int kind, Object source, Object step) {
        switch (kind) {
            case 4: delegate = SequencesKt.generateSequence(((Function0) source).invoke(), (Function1) step); break;
            case 2: delegate = SequencesKt.filter((Sequence) source, (Function1) step); break;
            case 5: delegate = SequencesKt.map((Sequence) source, (Function1) step); break;
            default: throw new UnsupportedOperationException("kind " + kind);
        }
    }

    public LazySequence(Object source, Object transform) {
        delegate = SequencesKt.flatMapIterable((Sequence) source, (Function1) transform);
    }

    @Override
    public Iterator<Object> iterator() {
        return delegate.iterator();
    }
}
