// Stand-in for a renamed OkHttp internal (Platform): logs leaked connections.
package unnamed;

import android.util.Log;

public class HttpPlatform {
    public static HttpPlatform current = new HttpPlatform();

    public void logLeak(Object stackTrace, String message) {
        Log.w("OkHttp", message + " To see where this was allocated, set the OkHttpClient logger level to FINE", (Throwable) stackTrace);
    }
}
