// Stand-in for a renamed library internal (unidentified): a phase that runs until stopped.
package unnamed;

public class Phase {
    public boolean running = true;

    public void stop() {
        running = false;
    }
}
