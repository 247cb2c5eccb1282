// Stand-in for a renamed library internal (unidentified): a value delivered to kw0 listeners.
package unnamed;

public class kx3 {
}
