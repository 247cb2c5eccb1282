// Stand-in for a renamed library internal (unidentified): a session run through its scheduler.
package unnamed;

public class SessionController {
    public Object scheduler;
    public final Runnable session;

    public SessionController(Object scheduler, Runnable session) {
        this.scheduler = scheduler;
        this.session = session;
    }
}
