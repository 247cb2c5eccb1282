// Stand-in for a renamed merged lambda class; kind 13 hands its argument to the wrapped function.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LambdaAdapter implements Function1<Object, Object> {
    public final Function1 function;
    public final int kind;

    public LambdaAdapter(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return function.invoke(value);
    }
}
