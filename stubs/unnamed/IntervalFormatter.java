// Stand-in for a renamed merged lambda class; kind 15 writes an opt-out interval as "start-end".
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IntervalFormatter implements Function1<Object, Object> {
    public final int kind;

    public IntervalFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        OptOutInterval interval = (OptOutInterval) value;
        return interval.start + "-" + interval.end;
    }
}
