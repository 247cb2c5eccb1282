/*
 * Declares a message type with payload, mode, threshold, enabled, flags and settings fields,
 * registered once at class load with a shared default instance through zzeh.zzV. Its zzg method
 * answers numbered requests by returning a fixed byte, a zzS result built from the default
 * instance, a fresh instance, a builder seeded from the default, or the default itself.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzhk;

public final class BarcodeOptionsMessage extends zzeh implements zzfn {
    private static final BarcodeOptionsMessage DEFAULT_INSTANCE = new BarcodeOptionsMessage();
    private zzdf payload = zzdf.zzb;
    /**
     * New instances and the default instance start with mode 1, threshold 0.75 and enabled true.
     */
    private int mode = 1;
    private float threshold = 0.75f;
    private boolean enabled = true;

    private int flags;

    private zzhk settings;

    static {
        // DEFAULT_INSTANCE is set on its earlier line first because static initialisers run in
        // source order, so zzV never receives null.
        zzeh.zzV(BarcodeOptionsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object zzg(int method, Object p1, Object p2) {
        // The request number is shifted down by one, so request 1 maps to case 0 and request 6 to
        // case 5; 0, 7 and any other number fall to default and yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fields = new Object[]{"", "", "", "", "", ""};
                return zzS(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new BarcodeOptionsMessage();
            case 4:
                return new BarcodeOptionsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
