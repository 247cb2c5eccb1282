// Stand-in for a renamed CameraX internal: the retry callback's captured setup task.
package unnamed;

public class RetryTaskHolder {
    public final Object task;

    public RetryTaskHolder(Object task) {
        this.task = task;
    }
}
