// Stand-in for a renamed library internal (unidentified): a consumer of zi values.
package unnamed;

public interface cb0 {
    void accept(zi value);
}
