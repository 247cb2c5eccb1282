/*
 * Pairs a ConfigSource with a ConfigTarget; getClass() rejects a null for either one before it is
 * stored.
 */
package unnamed;

public final class ConfigHolder {
    public final ConfigSource source;
    public final ConfigTarget target;

    public ConfigHolder(ConfigSource source, ConfigTarget target) {
        source.getClass();
        this.source = source;
        target.getClass();
        this.target = target;
    }
}
