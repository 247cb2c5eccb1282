// Stand-in for a renamed AndroidX lifecycle state (Lifecycle.State).
package unnamed;

public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
