// Stand-in for a renamed library internal (unidentified): something that refreshes itself.
package unnamed;

public interface Refresher {
    void refresh();
}
