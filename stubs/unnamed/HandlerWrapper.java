// Stand-in for Media3's SystemHandlerWrapper (renamed; also called HandlerProxy): posts to its Handler.
package unnamed;

import android.os.Handler;

public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
