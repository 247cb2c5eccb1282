// Stand-in for a renamed library processing manager (origin unclear): whether it is running.
package unnamed;

public class ProcessingManager {
    public volatile boolean running;
}
