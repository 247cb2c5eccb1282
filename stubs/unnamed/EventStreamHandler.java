// Stand-in for a renamed Flutter plug-in internal (unidentified EventChannel stream handler): the sink and the last value.
package unnamed;

import io.flutter.plugin.common.EventChannel;

public class EventStreamHandler implements EventChannel.StreamHandler {
    public EventChannel.EventSink eventSink;
    public Object lastValue;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }
}
