// Stand-in for a renamed WorkManager internal (a configuration object chosen by kind).
package unnamed;

public final class StringUtils {
    public final int kind;

    public StringUtils(int kind) {
        this.kind = kind;
    }
}
