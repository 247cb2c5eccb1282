// Stand-in for a renamed kotlin-stdlib lambda: an Iterable's iterator (flatMap's iterator step).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IteratorLambda implements Function1<Object, Object> {
    public static final IteratorLambda INSTANCE = new IteratorLambda();

    @Override
    public Object invoke(Object iterable) {
        return ((Iterable) iterable).iterator();
    }
}
