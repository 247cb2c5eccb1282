// Stand-in for WebRTC's EglRenderer (GL renderer): h is the render-thread body that takes and renders the pending frame.
package org.webrtc;

public class EglRenderer {
    private final Object frameLock = new Object();
    public VideoFrame pendingFrame;
    public int framesRendered;

    public static void h(EglRenderer renderer) {
        VideoFrame frame;
        synchronized (renderer.frameLock) {
            frame = renderer.pendingFrame;
            renderer.pendingFrame = null;
        }
        if (frame != null) {
            renderer.framesRendered++;
            frame.release();
        }
    }
}
