// Stand-in for a renamed merged lambda (Media3 NetworkTypeObserver.Receiver); kind 3 reclassifies the network on each connectivity broadcast.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkTypeReceiver extends BroadcastReceiver {
    public final NetworkTypeObserver observer;
    public final int kind;

    public NetworkTypeReceiver(NetworkTypeObserver observer, int kind) {
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new DispatchRunnable2(5, this, context).run();
    }
}
