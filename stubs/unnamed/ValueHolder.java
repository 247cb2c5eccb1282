// Stand-in for a renamed two-field holder (Kotlin Pair style): an owner and a payload.
package unnamed;

public class ValueHolder {
    public Object owner;
    public Object payload;

    public ValueHolder(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
