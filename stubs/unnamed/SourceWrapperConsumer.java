// Stand-in for a renamed library internal (unidentified): a consumer of SourceWrapper values.
package unnamed;

public interface SourceWrapperConsumer {
    void accept(SourceWrapper value);
}
