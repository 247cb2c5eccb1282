// Stand-in for WebRTC's ScreenCapturerAndroid (io.github.webrtc-sdk), whose R8 lambda body a() no artifact exports: the capture-thread stop.
package org.webrtc;

public class ScreenCapturerAndroid {
    public boolean capturing;

    /** The stopCapture() body run on the capture thread. */
    public static void a(ScreenCapturerAndroid capturer) {
        capturer.capturing = false;
    }
}
