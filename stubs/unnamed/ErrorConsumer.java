// Stand-in for a renamed library consumer of errors.
package unnamed;

public interface ErrorConsumer {
    void accept(Throwable error);
}
