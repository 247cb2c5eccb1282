/*
 * Checks that SurfaceCallbacks forwards both TextureView and SurfaceHolder events to one
 * TextureRenderer. A new texture becomes the renderer's surface and video output; size changes
 * update its size; destruction clears the output and zeroes the size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceCallbacksTest {
    @Test
    public void handsTextureSurfacesAndSizesToTheRenderer() {
        TextureRenderer renderer = new TextureRenderer();
        SurfaceCallbacks callbacks = new SurfaceCallbacks(renderer);
        callbacks.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        assertNotNull(renderer.surface);
        assertSame(renderer.surface, renderer.videoOutput);
        assertEquals(640, renderer.surfaceWidth);
        // The texture argument can be null here, since only the new size is used.
        callbacks.onSurfaceTextureSizeChanged(null, 320, 240);
        assertEquals(240, renderer.surfaceHeight);

        // Returning true tells the TextureView the texture may be released. The renderer drops its
        // output and resets its size to 0.
        assertTrue(callbacks.onSurfaceTextureDestroyed(null));
        assertNull(renderer.videoOutput);
        assertEquals(0, renderer.surfaceWidth);
        // The SurfaceHolder path updates the same size fields, and surfaceDestroyed zeroes them
        // again.
        callbacks.surfaceChanged(null, 1, 800, 600);
        assertEquals(600, renderer.surfaceHeight);
        callbacks.surfaceDestroyed(null);
        assertEquals(0, renderer.surfaceHeight);
    }
}
