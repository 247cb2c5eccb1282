// Stand-in for flutter_webrtc's FrameCapturer (Flutter plug-in): a is the body that detaches the capturer from its track.
package com.cloudwebrtc.webrtc.record;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

public class FrameCapturer implements VideoSink {
    private final VideoTrack videoTrack;

    public FrameCapturer(VideoTrack videoTrack) {
        this.videoTrack = videoTrack;
        videoTrack.addSink(this);
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }

    public static void a(FrameCapturer capturer) {
        capturer.videoTrack.removeSink(capturer);
    }
}
