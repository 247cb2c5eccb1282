// Stand-in for a renamed Flutter texture-player plug-in internal: its surface and the listener told of it.
package unnamed;

import android.view.Surface;

public class TexturePlayer {
    public Surface surface;
    public SurfaceListener surfaceListener;

    public void clearSurface() {
        surface = null;
    }
}
