/*
 * A CoroutineDispatcher base that adds two things: a reference count that can trigger shutdown(),
 * and a lazily created FIFO of tasks. Tasks are posted with postTask and run one per runNextTask
 * call.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class EventLoop extends CoroutineDispatcher {
    /**
     * Holds two counts in one long: non-unconfined references in the low 32 bits and unconfined
     * ones in the high bits.
     */
    public long refCount;
    public boolean shutdownRequested;
    public LayoutInfoDeque taskQueue;

    public static final int DEFAULT_PRIORITY = 0;

    public abstract long nextTimeNanos();

    public abstract void shutdown();

    // A flagged reference adds 2^32, so two counts share one long.
    public final void incrementRef(boolean unconfined) {
        this.refCount += unconfined ? 4294967296L : 1L;
        if (unconfined) {
            return;
        }
        // Only a non-unconfined reference arms shutdownRequested.
        this.shutdownRequested = true;
    }

    /**
     * Example: incrementRef(false) gives 1, incrementRef(true) gives 4294967297, releaseRef(true)
     * gives 1, and releaseRef(false) gives 0, which calls shutdown().
     */
    public final void releaseRef(boolean unconfined) {
        this.refCount -= unconfined ? 4294967296L : 1L;
        if (this.refCount <= 0) {
            if (this.shutdownRequested) {
                shutdown();
            }
        }
    }

    public final void postTask(QueuedTask task) {
        LayoutInfoDeque layoutInfoDeque = this.taskQueue;
        if (layoutInfoDeque == null) {
            layoutInfoDeque = new LayoutInfoDeque();
            this.taskQueue = layoutInfoDeque;
        }
        layoutInfoDeque.addLast(task);
    }

    /**
     * Returns false when no queue was ever created or it is empty; otherwise it runs the oldest
     * task on the calling thread.
     */
    public final boolean runNextTask() {
        LayoutInfoDeque layoutInfoDeque = this.taskQueue;
        if (layoutInfoDeque == null) {
            return false;
        }
        QueuedTask task = layoutInfoDeque.isEmpty() ? null : (QueuedTask) layoutInfoDeque.removeFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
