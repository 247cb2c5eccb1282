// Stand-in for a renamed merged lambda (Media3 NetworkTypeObserver.Receiver); kind 3 reclassifies the network on each connectivity broadcast.
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class a9 extends BroadcastReceiver {
    public final Object b;
    public final int kind;

    public a9(Object b, int kind) {
        this.b = b;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new DispatchRunnable2(5, this, context).run();
    }
}
