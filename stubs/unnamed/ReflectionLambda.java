// Stand-in for a renamed merged lambda class for the Painter-field scan: 2 superclass, 3 declared fields, 4 is a Painter field,
// 5 made accessible.
package unnamed;

import java.lang.reflect.Field;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class ReflectionLambda implements Function1<Object, Object> {
    public final int kind;

    public ReflectionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2: return ((Class) value).getSuperclass();
            case 3: return Arrays.asList(((Class) value).getDeclaredFields());
            case 4: return LayoutBoundsCollector.isPainterField((Field) value);
            case 5:
                ((Field) value).setAccessible(true);
                return value;
            default: throw new UnsupportedOperationException("kind " + kind);
        }
    }
}
