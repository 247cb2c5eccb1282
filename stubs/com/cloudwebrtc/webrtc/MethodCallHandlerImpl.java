// Stand-in for flutter_webrtc's MethodCallHandlerImpl (Flutter plug-in): a is a renamed lambda body; here it keeps the video track by id.
package com.cloudwebrtc.webrtc;

import java.util.HashMap;

import org.webrtc.VideoTrack;

public class MethodCallHandlerImpl {
    public final HashMap<String, VideoTrack> videoTracks = new HashMap<>();

    public static void a(MethodCallHandlerImpl handler, String streamId, String trackId, VideoTrack track, String peerConnectionId) {
        synchronized (handler.videoTracks) {
            handler.videoTracks.put(trackId, track);
        }
    }
}
