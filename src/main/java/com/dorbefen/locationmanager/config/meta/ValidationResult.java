package com.dorbefen.locationmanager.config.meta;

/** The outcome of validating one raw value: the coerced value when ok, else the reason. */
public final class ValidationResult {
    public final boolean ok;
    public final Object value;
    public final String error;

    private ValidationResult(boolean ok, Object value, String error) {
        this.ok = ok;
        this.value = value;
        this.error = error;
    }

    public static ValidationResult ok(Object value) {
        return new ValidationResult(true, value, null);
    }

    public static ValidationResult fail(String error) {
        return new ValidationResult(false, null, error);
    }
}
