// Stand-in for Flutter's MessageCodec (host stand-in, see README): messages stay in process, so nothing here encodes.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
