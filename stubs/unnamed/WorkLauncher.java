// Stand-in for a renamed WorkManager internal (WorkLauncherImpl): its processor.
package unnamed;

public class WorkLauncher {
    public final Object processor;

    public WorkLauncher(Object processor) {
        this.processor = processor;
    }
}
