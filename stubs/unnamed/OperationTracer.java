// Stand-in for WorkManager's Tracer (renamed): the configured tracer an operation is launched with.
package unnamed;

public class OperationTracer {
}
