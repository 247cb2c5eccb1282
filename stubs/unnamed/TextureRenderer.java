// Stand-in for a renamed Media3 player internal (ExoPlayerImpl's video output): the output surface and its reported size.
package unnamed;

import android.view.Surface;

public class TextureRenderer {
    public Surface surface;
    public Surface videoOutput;
    public int surfaceWidth;
    public int surfaceHeight;
    public int sizeChanges;

    /** Records a new surface size, counting only real changes (maybeNotifySurfaceSizeChanged). */
    public static void updateSize(TextureRenderer renderer, int width, int height) {
        if (width != renderer.surfaceWidth || height != renderer.surfaceHeight) {
            renderer.surfaceWidth = width;
            renderer.surfaceHeight = height;
            renderer.sizeChanges++;
        }
    }

    /** Makes the surface the video output (null detaches it). */
    public void setSurface(Surface surface) {
        videoOutput = surface;
    }
}
