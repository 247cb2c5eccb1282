// Stand-in for Flutter's TextureRegistry (host stand-in, see README): the surface-producer callback.
package io.flutter.view;

public interface TextureRegistry {
    interface SurfaceProducer {
        interface Callback {
            void onSurfaceAvailable();

            void onSurfaceCleanup();
        }
    }
}
