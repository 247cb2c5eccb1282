// Stand-in for a renamed library internal (unidentified): a source handed on wrapped in SourceWrapper.
package unnamed;

public class WrappedSource {
}
