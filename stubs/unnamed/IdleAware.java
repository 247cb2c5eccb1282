// Stand-in for a renamed library interface whose members nothing calls.
package unnamed;

public interface IdleAware {
}
