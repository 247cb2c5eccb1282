/*
 * Adapts a StartStopController to the StartStopListener interface by passing each start and stop
 * call unchanged to the wrapped controller.
 */
package unnamed;

public final class DelegatingController implements StartStopListener {
    public final StartStopController delegate;

    public DelegatingController(StartStopController startStopController) {
        // getClass throws at once on a null controller.
        startStopController.getClass();
        this.delegate = startStopController;
    }

    @Override
    public final void start() {
        this.delegate.start();
    }

    @Override
    public final void stop() {
        this.delegate.stop();
    }
}
