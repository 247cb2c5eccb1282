package com.dorbefen.flutter.backgroundgeolocation.streams;

import io.flutter.plugin.common.EventChannel;

/** Base of the plug-in's event streams: holds the sink while Dart listens on channel {@code mEvent}. */
public class StreamHandler implements EventChannel.StreamHandler {
    protected String mEvent;
    protected EventChannel.EventSink mEventSink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        mEventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        mEventSink = null;
    }
}
