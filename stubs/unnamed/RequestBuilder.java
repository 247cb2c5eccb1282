// Stand-in for WorkManager's WorkRequest.Builder as renamed: the spec being filled, and build().
package unnamed;

public abstract class RequestBuilder {
    public final Object workSpec = new WorkSpec();

    public abstract Object build();
}
