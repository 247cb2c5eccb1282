// Stand-in for a renamed library internal (unidentified): runs its controller's session.
package unnamed;

public class SessionTask implements Runnable {
    public final SessionController controller;

    public SessionTask(SessionController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.session.run();
    }
}
