// Stand-in for a renamed Kotlin function type (Function0) used as a deferred block.
package unnamed;

public interface DeferredBlock {
    void invoke();
}
