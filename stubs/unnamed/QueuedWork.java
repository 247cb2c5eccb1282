// Stand-in for a renamed library internal (unidentified): work run from a queue. (Split from the coroutine QueuedTask.)
package unnamed;

public interface QueuedWork {
    void runQueued();
}
