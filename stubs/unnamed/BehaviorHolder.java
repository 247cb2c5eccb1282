// Stand-in for a renamed library internal (unidentified): the owner of a side-sheet behavior.
package unnamed;

public class BehaviorHolder {
    public Object behavior;
}
