/*
 * Wraps one value that is either a successful result or a Failure holding an exception. Equality,
 * hashing and text all follow the wrapped value.
 */
package unnamed;

import java.io.Serializable;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object obj) {
        this.value = obj;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        // Returns the exception only for a Failure; any other value, success included, gives null.
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Result) && EqualityUtils.areEqual(this.value, ((Result) obj).value);
    }

    public final int hashCode() {
        Object obj = this.value;
        // A null success value hashes to 0.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        Object obj = this.value;
        if (obj instanceof Failure) {
            return ((Failure) obj).toString();
        }
        // Non-failure values print as Success(value), for example Success(42) or Success(null).
        return "Success(" + obj + ')';
    }
}
