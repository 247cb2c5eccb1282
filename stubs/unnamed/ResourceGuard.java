// Stand-in for a renamed CameraX internal (CloseGuardHelper's implementation).
package unnamed;

public interface ResourceGuard {
    void open(String closeMethodName);

    void close();

    void warnIfOpen();
}
