// Stand-in for a renamed Kotlin function type (Function0): a completion callback.
package unnamed;

public interface CompletionCallback {
    void invoke();
}
