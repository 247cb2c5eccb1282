// Stand-in for a renamed kotlinx.coroutines internal (DispatchedTask): a task queued on an event loop.
package unnamed;

public interface QueuedTask extends Runnable {
}
