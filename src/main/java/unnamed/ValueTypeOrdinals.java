/*
 * Maps each PreferenceValueCase constant's ordinal to a fixed number from 1 for BOOLEAN to 9 for
 * VALUE_NOT_SET, for use in switch statements. Each store has its own NoSuchFieldError catch, so a
 * constant missing at run time leaves its slot at 0 without stopping the rest.
 */
package unnamed;

public abstract class ValueTypeOrdinals {
    public static final int[] $SwitchMap$unnamed$PreferenceValueCase;

    static {
        // Sized by values(), so every ordinal present at run time has a slot, and any slot left
        // unset reads as 0.
        int[] ordinals = new int[PreferenceValueCase.values().length];
        try {
            ordinals[PreferenceValueCase.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PreferenceValueCase.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PreferenceValueCase.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PreferenceValueCase.INTEGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PreferenceValueCase.LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PreferenceValueCase.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PreferenceValueCase.STRING_SET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PreferenceValueCase.BYTES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PreferenceValueCase.VALUE_NOT_SET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$PreferenceValueCase = ordinals;
    }
}
