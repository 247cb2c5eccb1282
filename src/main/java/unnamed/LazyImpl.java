/*
 * Computes the value on the first getValue call by invoking the initializer, caches it, and then
 * drops the initializer reference; the UNINITIALIZED sentinel marks the unset state.
 */
package unnamed;

import java.io.Serializable;

public final class LazyImpl implements LazyValue, Serializable {
    public ValueFactory initializer;
    public Object value = DefaultValues.UNINITIALIZED;

    @Override
    public final Object getValue() {
        if (value == DefaultValues.UNINITIALIZED) {
            ValueFactory init = initializer;
            value= init.invoke();
            initializer=null;
        }
        return value;
    }

    @Override
    public final boolean isInitialized() {
        return value != DefaultValues.UNINITIALIZED;
    }

    @Override
    public final String toString() {
        // toString calls getValue only after initialization, so printing never triggers the
        // initializer.
        boolean v = this.value != DefaultValues.UNINITIALIZED;
        return v ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
