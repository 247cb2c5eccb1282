// Stand-in for a renamed maps marker interface.
package unnamed;

public interface MarkerBase {
}
