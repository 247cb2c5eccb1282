/*
 * Forwards location updates to a Flutter event sink under the "watchPosition" event, tagging each
 * one with its stream id; emit builds the map on the calling thread and hands delivery to the main
 * thread.
 */
package com.dorbefen.flutter.backgroundgeolocation.streams;

import android.os.Handler;
import android.os.Looper;

import com.dorbefen.locationmanager.event.LocationEvent;

import java.util.HashMap;
import java.util.Map;

public class WatchPositionStreamHandler extends StreamHandler {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public WatchPositionStreamHandler() {
        mEvent = "watchPosition";
    }

    public void emit(int streamId, LocationEvent event) {

        if (mEventSink == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("streamId", streamId);
        map.put("location", event.toMap());
        // The sink is checked again at delivery because it can be cleared between posting and the
        // runnable running.
        mMainHandler.post(() -> emitToSink(map));
    }

    /**
     * Delivers the event to the sink; posted to the main thread by emit().
     */
    private void emitToSink(Map event) {
        if (mEventSink != null) {
            mEventSink.success(event);
        }
    }
}
