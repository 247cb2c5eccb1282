// Stand-in for a renamed library internal (unidentified): wraps a zd3 source.
package unnamed;

public class zi {
    public final zd3 source;

    public zi(zd3 source) {
        this.source = source;
    }
}
