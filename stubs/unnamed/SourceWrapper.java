// Stand-in for a renamed library internal (unidentified): wraps a WrappedSource source.
package unnamed;

public class SourceWrapper {
    public final WrappedSource source;

    public SourceWrapper(WrappedSource source) {
        this.source = source;
    }
}
