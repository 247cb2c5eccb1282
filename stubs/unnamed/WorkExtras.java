// Stand-in for a renamed WorkManager internal (WorkerParameters.RuntimeExtras).
package unnamed;

public class WorkExtras {
}
