// Stand-in for ML Kit's bundled barcode protobuf-lite internals (GeneratedMessageLite): default instances by class and message info.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class zzeh {
    private static final Map DEFAULT_INSTANCES = new ConcurrentHashMap();

    /** Registers a message class's default instance. */
    protected static void zzV(Class messageClass, zzeh defaultInstance) {
        DEFAULT_INSTANCES.put(messageClass, defaultInstance);
    }

    /** Message info: the default instance, its schema text and its field objects. */
    protected static Object zzS(zzeh defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    public abstract Object zzg(int method, Object p1, Object p2);
}
