// Stand-in for CameraX's CameraExecutor (renamed): runs on its executor service until shut down.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;

public class ShutdownableExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService service;

    public ShutdownableExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (lock) {
            service.execute(command);
        }
    }
}
