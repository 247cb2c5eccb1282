// Stand-in for a renamed library internal (unidentified): receives fe3 values.
package unnamed;

public interface zo2 {
    void a(fe3 value);
}
