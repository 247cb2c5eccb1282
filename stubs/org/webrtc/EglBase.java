// Stand-in for WebRTC's EglBase (native EGL; no artifact here): a connection released by reference count.
package org.webrtc;

public interface EglBase {
    interface EglConnection {
        void release();
    }
}
