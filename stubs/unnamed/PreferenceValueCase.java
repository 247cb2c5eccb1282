// Stand-in for a renamed DataStore preferences enum (PreferencesProto.Value.ValueCase).
package unnamed;

public enum PreferenceValueCase {
    BOOLEAN,
    FLOAT,
    INTEGER,
    LONG,
    STRING,
    STRING_SET,
    DOUBLE,
    BYTES,
    VALUE_NOT_SET
}
