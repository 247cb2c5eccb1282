package com.dorbefen.locationmanager.event;

/** The device's power-save mode turned on or off. */
public final class PowerSaveModeChangeEvent {
    public final boolean isPowerSaveMode;

    public PowerSaveModeChangeEvent(boolean isPowerSaveMode) {
        this.isPowerSaveMode = isPowerSaveMode;
    }

    @Override
    public String toString() {
        return "PowerSaveModeChangeEvent{" + isPowerSaveMode + "}";
    }
}
