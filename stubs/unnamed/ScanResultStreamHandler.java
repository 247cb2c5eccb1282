// Stand-in for mobile_scanner's barcode stream handler (Flutter plug-in): the sink set while Dart listens.
package unnamed;

import io.flutter.plugin.common.EventChannel;

public class ScanResultStreamHandler implements EventChannel.StreamHandler {
    public EventChannel.EventSink eventSink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }
}
