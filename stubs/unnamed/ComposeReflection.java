// Stand-in for a renamed session-replay internal (its Compose UI reflection): lazies of Compose classes, looked up on first read.
package unnamed;

import java.lang.reflect.Field;

public final class ComposeReflection {
    public static final LazyValue delegatingNodeClass = lazy(new ProviderSupplier(7));
    public static final LazyValue backwardsCompatNodeClass = lazy(new ProviderSupplier(9));
    public static final LazyValue layoutNodeClass = lazy(new ProviderSupplier(12));

    private ComposeReflection() {
    }

    /** DelegatingNode's delegate field, made readable. */
    public static Field lookup() throws NoSuchFieldException {
        Field field = ((Class) delegatingNodeClass.getValue()).getDeclaredField("delegate");
        field.setAccessible(true);
        return field;
    }

    private static LazyValue lazy(ValueFactory initializer) {
        LazyImpl lazy = new LazyImpl();
        lazy.initializer = initializer;
        lazy.value = DefaultValues.UNINITIALIZED;
        return lazy;
    }
}
