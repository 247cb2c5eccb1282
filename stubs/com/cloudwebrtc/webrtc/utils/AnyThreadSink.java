// Stand-in for flutter_webrtc's AnyThreadSink (Flutter plug-in): a is the main-thread body that sends an event.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.EventChannel;

public class AnyThreadSink {
    private final EventChannel.EventSink eventSink;

    public AnyThreadSink(EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
    }

    public static void a(AnyThreadSink sink, Object event) {
        sink.eventSink.success(event);
    }
}
