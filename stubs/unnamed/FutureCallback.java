// Stand-in for a renamed Guava/CameraX FutureCallback.
package unnamed;

public interface FutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
