/*
 * Builds, once at class load, a table from each ToggleState ordinal to a fixed case number from 1
 * to 4.
 */
package unnamed;

public abstract class ToggleStateMap {
    // Maps each ToggleState ordinal to its switch case index.
    public static final int[] $SwitchMap$unnamed$ToggleState;

    static {
        int[] is = new int[ToggleState.values().length];
        // The error is ignored, so a missing constant skips its entry; unset slots stay zero.
        try {
            is[ToggleState.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ToggleState.PREVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ToggleState.OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ToggleState.UNSPECIFIED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ToggleState = is;
    }
}
