/*
 * Reflective field and constructor access with process-wide caches keyed by strings built from
 * class and member names. Field lookups walk the class hierarchy through findField, and the Field
 * or Constructor found is wrapped in an accessor or invoker that calls setAccessible once when it
 * is built. Accessors compose into ChainedAccessor functions for nested paths such as a.b.c, and
 * the chain yields null as soon as any step yields null. The static ConcurrentHashMap caches are
 * filled through getOrCompute, and nothing in this class removes entries. getOrCreateLock hands
 * out one shared monitor object per name from the same caching scheme.
 */
package com.dorbefen.locationmanager.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.LogUtil;

public class ReflectionHelper {

    // Caches
    public static final ConcurrentHashMap<String, Object> objectCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Field> fieldCache = new ConcurrentHashMap<>();
    /**
     * Keys look like "com.x.Foo.[class java.lang.String, int]", because Arrays.toString prints
     * each parameter Class.
     */
    public static final ConcurrentHashMap<String, Constructor<?>> constructorCache = new ConcurrentHashMap<>();
    /**
     * Shared by both createFieldAccessor overloads. The name-based overload keys on the class it
     * was asked about, so Sub.x and Base.x get separate entries even when both resolve to the same
     * declared Field.
     */
    public static final ConcurrentHashMap<String, FieldAccessor> accessorCache = new ConcurrentHashMap<>();

    /**
     * Create a ChainedAccessor from two FieldAccessors
     */
    public static ChainedAccessor createChainedAccessor(FieldAccessor first, FieldAccessor second) {
        // Reads first from the object, then second from that result, returning null without
        // calling second when the first read gives null.
        return new ChainedFieldAccessor(first, second);
    }

    /**
     * Get field value by name
     */
    public static Object getFieldValue(Object target, String fieldName) {
        // Lookup starts at the runtime class of target, so a field declared in a superclass is
        // still found; a null target throws NullPointerException here.
        return createFieldAccessor(target.getClass(), fieldName).get(target);
    }

    public static FieldAccessor wrapField(Field field, String key) {
        return new DirectFieldAccessor(field);
    }

    public static <K, V> V getOrCompute(ConcurrentHashMap<K, V> cache, K key, ValueFactory<K, V> factory) {
        // ConcurrentHashMap.computeIfAbsent runs the factory atomically. If the factory throws,
        // nothing is stored, so the next call for that key tries the lookup again and throws
        // again.
        return cache.computeIfAbsent(key, factory::create);
    }

    public static FieldAccessor createFieldAccessorOrThrow(Class<?> clazz, String fieldName, String key) {
        try {
            // The checked NoSuchFieldException from the hierarchy search becomes an unchecked
            // RuntimeException that names the field and the class searched.
            return new DirectFieldAccessor(findField(clazz, fieldName));
        } catch (NoSuchFieldException e) {
            throw new RuntimeException("Field not found: " + fieldName + " in " + clazz.getName(), e);
        }
    }

    public static ConstructorInvoker createConstructorInvoker(Constructor<?> constructor) {
        return new DirectConstructorInvoker(constructor);
    }

    /**
     * Create a field accessor by class and field name (searches hierarchy)
     */
    public static FieldAccessor createFieldAccessor(Class<?> clazz, String fieldName) {
        // For example, Foo with field "bar" gives the key "com.x.Foo.bar", and later calls with
        // the same pair reuse the cached accessor.
        String key = clazz.getName() + "." + fieldName;
        return getOrCompute(accessorCache, key, k -> createFieldAccessorOrThrow(clazz, fieldName, k));
    }

    public static Constructor<?> findConstructor(Class<?> clazz, Class<?>[] parameterTypes, String key) {
        try {
            // Only constructors declared on clazz itself are searched, which matches Java, where
            // constructors are not inherited.
            return clazz.getDeclaredConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            // The failure is logged before it is rethrown as an unchecked exception.
            LogUtil.i("Constructor not found in ".concat(clazz.getName()), e);
            throw new RuntimeException("Constructor not found in " + clazz.getName(), e);
        }
    }

    public static Object getChained(ChainedAccessor accessor, FieldAccessor second, Object obj) {
        // A null intermediate value ends the chain, so second is never applied to null.
        Object result = accessor.apply(obj);
        if (result == null) {
            return null;
        }
        return second.get(result);
    }

    public static Object getValue(FieldAccessor accessor, Object obj) {
        return accessor.get(obj);
    }

    public static Object newLock(String lockName) {
        return new Object();
    }

    public static Object nullValue(Object obj) {
        return null;
    }

    public static Field findField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        Class<?> current = clazz;
        // The search climbs superclasses until getSuperclass returns null past Object. The nearest
        // declaration wins, so if Sub and Base both declare x, the Field from Sub is returned.
        while (current != null) {
            try {
                return current.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }
        // The message names the class where the search began, not the last class checked.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + clazz.getName() + " hierarchy");
    }

    /**
     * Create chained accessors for nested property access
     */
    public static ChainedAccessor createChainedAccessor(ChainedAccessor first, FieldAccessor second) {
        // Stacking this overload builds paths of any depth. For example,
        // createChainedAccessor(lift(a), b) reads a and then b, and null at any step gives null.
        return obj -> getChained(first, second, obj);
    }

    public static ConstantProvider createConstantProvider(Class<?> valueType, Object constantValue) {
        // The provider hands back the stored value whatever arguments it is invoked with.
        return new ConstantValueProvider(constantValue);
    }

    public static ConstructorInvoker createConstructorInvoker(Class<?> clazz, Class<?>... parameterTypes) {
        String key = clazz.getName() + "." + Arrays.toString(parameterTypes);
        // The Constructor is cached, but each call wraps it in a new DirectConstructorInvoker,
        // which sets it accessible again.
        return createConstructorInvoker(getOrCompute(constructorCache, key,
                k -> findConstructor(clazz, parameterTypes, k)));
    }

    /**
     * Create a field accessor by field object
     */
    public static FieldAccessor createFieldAccessor(Field field) {
        // This key uses the declaring class, so it matches the name-based overload only when that
        // overload was called with the declaring class.
        String key = field.getDeclaringClass().getName() + "." + field.getName();
        return getOrCompute(accessorCache, key, k -> wrapField(field, k));
    }

    /**
     * Get field value with type checking
     */
    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Object target, String fieldName, Class<T> expectedType) {
        Object value = getFieldValue(target, fieldName);
        // A null field value is returned as null without checking expectedType.
        if (value == null) {
            return null;
        }
        // A non-null value of the wrong type throws ClassCastException here, naming the field,
        // rather than failing later at the caller's cast.
        if (!expectedType.isInstance(value)) {
            throw new ClassCastException("Field " + fieldName + " value is not of type " + expectedType.getName());
        }
        return (T) value;
    }

    /**
     * Get or create a shared lock object for the given name
     */
    public static Object getOrCreateLock(String lockName) {
        // Every caller that passes the same name gets the same Object, so synchronizing on it
        // excludes all other holders of that name across threads.
        return objectCache.computeIfAbsent(lockName, ReflectionHelper::newLock);
    }

    /**
     * Lift a field accessor into a chained accessor
     */
    public static ChainedAccessor lift(FieldAccessor accessor) {
        return obj -> getValue(accessor, obj);
    }

    /**
     * Chained accessor that always yields null
     */
    public static ChainedAccessor nullChainedAccessor() {
        return ReflectionHelper::nullValue;
    }

    /**
     * Set field value by name
     */
    public static void setFieldValue(Object target, String fieldName, Object value) {
        // Only DirectFieldAccessor overrides set, and that is the kind the name-based cache
        // builds.
        createFieldAccessor(target.getClass(), fieldName).set(target, value);
    }

    public interface ValueFactory<T, R> {
        R create(T key);
    }

    @FunctionalInterface
    public interface FieldAccessor {
        Object get(Object target);

        default void set(Object target, Object value) {
            // Lambda-based FieldAccessor implementations cannot write unless they override this.
            throw new UnsupportedOperationException("set not supported");
        }
    }

    public static class DirectConstructorInvoker implements ConstructorInvoker {
        public final Constructor<?> constructor;

        public DirectConstructorInvoker(Constructor<?> constructor) {
            this.constructor = constructor;
            // Making the constructor accessible once here lets invoke call private constructors.
            constructor.setAccessible(true);
        }

        @Override
        public Object invoke(Object... args) {
            try {
                return constructor.newInstance(args);
            } catch (Exception e) {
                // Wraps reflective failures such as a wrong argument count or an exception thrown
                // by the constructor itself. The message reports 0 arguments when args is null.
                throw new RuntimeException("Constructor invocation failed: " + constructor + " with "
                        + (args == null ? 0 : args.length) + " args", e);
            }
        }
    }

    @FunctionalInterface
    public interface ConstructorInvoker {
        Object invoke(Object... args);
    }

    public static class ConstantValueProvider implements ConstantProvider {
        public final Object value;

        public ConstantValueProvider(Object value) {
            this.value = value;
        }

        @Override
        public Object invoke(Object... args) {
            return value;
        }
    }

    public static class ChainedFieldAccessor implements ChainedAccessor {
        public final FieldAccessor first;
        public final FieldAccessor second;

        public ChainedFieldAccessor(FieldAccessor first, FieldAccessor second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public Object apply(Object param) {
            Object firstResult = first.get(param);
            if (firstResult == null) {
                return null;
            }
            return second.get(firstResult);
        }
    }

    @FunctionalInterface
    public interface ChainedAccessor {
        Object apply(Object param);
    }

    public static class DirectFieldAccessor implements FieldAccessor {
        public final Field field;

        public DirectFieldAccessor(Field field) {
            this.field = field;
            // Done once here so that get and set work on private fields.
            field.setAccessible(true);
        }

        @Override
        public Object get(Object target) {
            try {
                // Field.get ignores target for static fields, so null is accepted there.
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Field get failed: " + field.getName(), e);
            }
        }

        @Override
        public void set(Object target, Object value) {
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Field set failed: " + field.getName(), e);
            }
        }
    }

    public static class Replacements {}

    @FunctionalInterface
    public interface ConstantProvider {
        Object invoke(Object... args);
    }
}
