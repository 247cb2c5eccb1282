/*
 * Bridges both SurfaceView holder callbacks and TextureView texture callbacks to one
 * TextureRenderer, keeping its output surface and size in step with the view. Creation and size
 * changes pass the new width and height, and destruction reports a size of 0 by 0. Only the
 * TextureView path creates and sets a Surface; the holder callbacks change size alone.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final TextureRenderer renderer;

    public SurfaceCallbacks(TextureRenderer textureRenderer) {
        this.renderer = textureRenderer;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        TextureRenderer.updateSize(this.renderer, width, height);
    }

    /**
     * Nothing to do here, because surfaceChanged is called at least once after creation and
     * delivers the size.
     */
    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        TextureRenderer.updateSize(this.renderer, 0, 0);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the texture in a new Surface, hands it to the renderer, and also stores it in the
        // renderer's surface field before sizing.
        Surface surface = new Surface(surfaceTexture);
        TextureRenderer textureRenderer = this.renderer;
        textureRenderer.setSurface(surface);
        textureRenderer.surface = surface;
        TextureRenderer.updateSize(textureRenderer, width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        TextureRenderer textureRenderer = this.renderer;
        textureRenderer.setSurface(null);
        TextureRenderer.updateSize(textureRenderer, 0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        TextureRenderer.updateSize(this.renderer, width, height);
    }

    /**
     * Frame updates need no action here.
     */
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
