/*
 * A job state that carries only an active flag. getList always returns null, and toString labels
 * the state Active or New inside Empty{...}.
 */
package unnamed;

public final class EmptyState implements JobStateInfo {
    public final boolean active;

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final StateNodeList getList() {
        return null;
    }

    @Override
    public final boolean isActive() {
        return this.active;
    }

    @Override
    public final String toString() {
        return HashUtils.appendClose(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
