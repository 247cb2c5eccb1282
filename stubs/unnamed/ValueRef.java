// Stand-in for kotlin's Ref.ObjectRef (renamed): a value set from a lambda.
package unnamed;

public final class ValueRef {
    public Object value;
}
