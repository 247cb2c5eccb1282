// Stand-in for a renamed protobuf-lite internal (UnsafeUtil): object fields read and written at Unsafe offsets.
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class UnsafeAccess {
    public static final UnsafeAccess MEMORY = new UnsafeAccess();
    private static final Unsafe UNSAFE;

    static {
        // If Unsafe cannot be reached, class loading fails here, whereas protobuf's UnsafeUtil
        // leaves it null and reports it unavailable.
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Object getObject(long offset, Object target) {
        return UNSAFE.getObject(target, offset);
    }

    public static void putObject(Object target, long offset, Object value) {
        UNSAFE.putObject(target, offset, value);
    }
}
