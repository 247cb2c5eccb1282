/*
 * Holds a table indexed by LifecycleState ordinal that turns each of four states into case numbers
 * 1 to 4; other slots stay 0.
 */
package unnamed;

// Maps lifecycle states to the case indices used by switch statements
public abstract class LifecycleStateSwitchMap {
    public static final int[] $SwitchMap$unnamed$LifecycleState = new int[LifecycleState.values().length];

    static {
        try {
            // A NoSuchFieldError from a missing enum constant is ignored, leaving that slot at 0.
            $SwitchMap$unnamed$LifecycleState[LifecycleState.RESUMED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.STARTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.CREATED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[LifecycleState.INITIALIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
