// Stand-in for Flutter's embedding PlatformViewsController; d() is an R8 lambda body that no artifact exports (here: the end-of-frame pass).
package io.flutter.plugin.platform;

public class PlatformViewsController {
    public int framesEnded;

    public static void d(PlatformViewsController controller) {
        controller.framesEnded++;
    }
}
