// Stand-in for flutter_webrtc's GetUserMediaImpl (Flutter-only); a() is an R8 lambda body taking a request code and a continuation.
package com.cloudwebrtc.webrtc;

public class GetUserMediaImpl {
    public Integer lastRequestCode;

    public static void a(GetUserMediaImpl impl, Integer requestCode, Runnable continuation) {
        impl.lastRequestCode = requestCode;
        continuation.run();
    }
}
