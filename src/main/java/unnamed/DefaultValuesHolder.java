/*
 * Exposes one shared constant, DEFAULT, fixed to the uninitialized DefaultValues entry.
 */
package unnamed;

public interface DefaultValuesHolder {
    public static final DefaultValues DEFAULT = DefaultValues.UNINITIALIZED;
}
