// Stand-in for flutter_webrtc's AnyThreadResult (Flutter plug-in): b is the main-thread body that answers success.
package com.cloudwebrtc.webrtc.utils;

import io.flutter.plugin.common.MethodChannel;

public class AnyThreadResult {
    private final MethodChannel.Result result;

    public AnyThreadResult(MethodChannel.Result result) {
        this.result = result;
    }

    public static void b(AnyThreadResult anyThreadResult, Object value) {
        anyThreadResult.result.success(value);
    }
}
