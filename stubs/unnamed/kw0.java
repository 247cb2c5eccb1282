// Stand-in for a renamed library internal (unidentified): a listener of kx3 values.
package unnamed;

public interface kw0 {
    void b(kx3 value, boolean initial);
}
