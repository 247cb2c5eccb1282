// Stand-in for WebRTC's EglBase10Impl (package-private upstream): the EGL10 connection and its release body.
package org.webrtc;

public class EglBase10Impl {
    public static class EglConnection implements EglBase.EglConnection {
        private int refCount = 1;
        public boolean contextDestroyed;
        public boolean displayTerminated;

        @Override
        public void release() {
            boolean last;
            synchronized (this) {
                last = --refCount == 0;
            }
            if (last) {
                b(this);
            }
        }

        /** The release body: destroys the context, then terminates the display. */
        public static void b(EglConnection connection) {
            connection.contextDestroyed = true;
            connection.displayTerminated = true;
        }
    }
}
