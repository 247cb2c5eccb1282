// Stand-in for Flutter's StandardMessageCodec (host stand-in, see README); the plug-ins' Pigeon codecs hand it out.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
