package com.dorbefen.locationmanager.config.state;

/**
 * The "logger" group. Immutable; fields are in
 * FieldIndex order (by name), and the constructor takes them in that order.
 */
public final class LoggerState {
    public final boolean debug;
    public final int logLevel;
    public final int logMaxDays;

    public LoggerState(boolean debug,
            int logLevel,
            int logMaxDays) {
        this.debug = debug;
        this.logLevel = logLevel;
        this.logMaxDays = logMaxDays;
    }
}
