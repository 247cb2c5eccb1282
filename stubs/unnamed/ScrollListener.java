// Stand-in for a renamed androidx.core scroll-feedback interface.
package unnamed;

public interface ScrollListener {
    void onScrollLimit(int xOffset, int yOffset, int scrollSpeed, boolean horizontalScroll);

    void onScrollProgress(int v, int t, int dx, int dy);
}
