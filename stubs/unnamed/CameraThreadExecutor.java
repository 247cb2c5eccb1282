// Stand-in for a renamed CameraX camera2-pipe internal (the camera thread's executor): runs commands on its handler's thread.
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class CameraThreadExecutor implements Executor {
    private final Handler handler;

    public CameraThreadExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
