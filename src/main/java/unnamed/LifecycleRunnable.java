/*
 * Runs one of two calls on a host depending on action: 0 invalidates its menu, and every other
 * value passes the host to BaseActivity.notifyHost.
 */
package unnamed;

public final class LifecycleRunnable implements Runnable {
    public final ServiceHost target;
    public final int action;

    public LifecycleRunnable(final ServiceHost target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                BaseActivity.notifyHost(this.target);
                return;
            }
            case 0: {
                this.target.invalidateMenu();
                return;
            }
        }
    }
}
