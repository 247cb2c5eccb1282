/*
 * Callback that receives a result value together with its ResultInfo.
 */
package unnamed;

public interface ResultCallback {
    void onResult(Object value, ResultInfo info);
}
