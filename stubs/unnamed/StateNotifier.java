// Stand-in for a merged lambda (renamed): kind 1 tells the holder's listener the new state.
package unnamed;

public final class StateNotifier implements Runnable {
    private final StateHolder holder;
    private final Object state;
    private final int kind;

    public StateNotifier(StateHolder holder, Object state, int kind) {
        this.holder = holder;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            holder.listener.accept(state);
        }
    }
}
