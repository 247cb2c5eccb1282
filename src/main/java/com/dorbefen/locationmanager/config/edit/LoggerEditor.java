/*
 * Edits the "logger" config group; each of the three setters puts one debug or log retention value
 * under its field name.
 */
package com.dorbefen.locationmanager.config.edit;

import com.dorbefen.locationmanager.config.state.LoggerState;

public final class LoggerEditor extends AbstractGroupEditor<LoggerState> {

    public LoggerEditor(LoggerState base) {
        this(base, true);
    }

    public LoggerEditor(LoggerState base, boolean trackExplicit) {
        super("logger", base, trackExplicit);
    }

    public LoggerEditor setDebug(boolean value) {
        put("debug", value);
        return this;
    }

    public LoggerEditor setLogLevel(int value) {
        put("logLevel", value);
        return this;
    }

    public LoggerEditor setLogMaxDays(int value) {
        put("logMaxDays", value);
        return this;
    }
}
