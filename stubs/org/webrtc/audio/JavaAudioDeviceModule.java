// Stand-in for WebRTC's JavaAudioDeviceModule (io.github.webrtc-sdk needs its native library): the recording state.
package org.webrtc.audio;

public class JavaAudioDeviceModule {
    public boolean recording;

    public void requestStopRecording() {
        recording = false;
    }
}
