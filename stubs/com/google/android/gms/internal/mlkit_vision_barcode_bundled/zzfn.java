// Stand-in for ML Kit's bundled barcode protobuf-lite internals (MessageLiteOrBuilder).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public interface zzfn {
}
