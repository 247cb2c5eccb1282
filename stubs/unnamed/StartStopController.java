// Stand-in for a renamed library type of unidentified origin; nothing calls its members besides start and stop.
package unnamed;

public interface StartStopController {
    void start();

    void stop();
}
