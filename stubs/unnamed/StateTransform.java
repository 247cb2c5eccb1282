// Stand-in for a renamed library function: the next state from the current one.
package unnamed;

public interface StateTransform {
    Object transform(Object state);
}
