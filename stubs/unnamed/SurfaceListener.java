// Stand-in for a renamed Flutter texture-player plug-in internal: told when the surface changes.
package unnamed;

import android.view.Surface;

public interface SurfaceListener {
    void onChanged(Surface surface);
}
