// Stand-in for WebRTC's VideoTrack (native media track): keeps the sinks frames go to.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack {
    public final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    public void addSink(VideoSink sink) {
        sinks.addIfAbsent(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }
}
