// Stand-in for a renamed device-context provider internal (library unidentified): the carrier name and its lookup state.
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkOperatorInfo {
    public final Context context;
    public volatile String operatorName;
    public final AtomicBoolean fetching = new AtomicBoolean(false);

    public NetworkOperatorInfo(Context context) {
        this.context = context;
    }
}
