// Stand-in for ML Kit's bundled barcode protobuf-lite internals (a sub-message).
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class zzhk {
}
