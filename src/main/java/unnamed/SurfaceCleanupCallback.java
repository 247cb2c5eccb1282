/*
 * Reacts to surface lifecycle callbacks for a TexturePlayer. An available surface needs no action
 * here, while cleanup clears the player's surface and then tells its surface listener that the
 * surface is now null.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

public final class SurfaceCleanupCallback implements TextureRegistry.SurfaceProducer.Callback {
    
    public final TexturePlayer owner;

    public SurfaceCleanupCallback(TexturePlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onSurfaceAvailable() {
    }

    @Override
    public final void onSurfaceCleanup() {
        // Clearing comes first, so the listener is notified only after clearSurface has returned.
        TexturePlayer owner = this.owner;
        owner.clearSurface();
        owner.surfaceListener.onChanged(null);
    }
}
