package com.dorbefen.locationmanager.config.util;

/**
 * Translates desiredAccuracy between the CLLocationAccuracy form (metres: -2 navigation, -1 best,
 * 10, 100, 1000, 3000) and Android location priorities (100 high, 102 balanced, 104 low power,
 * 105 passive).
 */
public final class AccuracyTranslator {
    private static final int[] CL_VALUES = {-2, -1, 10, 100, 1000, 3000};

    private AccuracyTranslator() {
    }

    /** A CL value as an Android priority when useCL is set; otherwise the value itself. */
    public static int translateIfNeeded(int raw, boolean useCL) {
        if (!useCL) return raw;
        if (raw < 10) return 100;
        if (raw < 100) return 102;
        if (raw < 1000) return 104;
        return 105;
    }

    /** The nearest Android priority at or below the accuracy asked for. */
    public static int toAndroidSafe(int value) {
        if (value <= 100) return 100;
        if (value <= 102) return 102;
        if (value <= 104) return 104;
        return 105;
    }

    /** The CL value the raw value falls under: the smallest CL value at or above it. */
    public static int toCL(int raw) {
        for (int value : CL_VALUES) {
            if (raw <= value) return value;
        }
        return CL_VALUES[CL_VALUES.length - 1];
    }
}
