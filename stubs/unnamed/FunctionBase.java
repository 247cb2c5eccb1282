// Stand-in for a renamed kotlin-stdlib base of lambdas (kotlin.jvm.internal.Lambda): carries the arity.
package unnamed;

import kotlin.jvm.internal.Lambda;

public abstract class FunctionBase extends Lambda<Object> {
    public FunctionBase(int arity) {
        super(arity);
    }
}
