// Stand-in for WorkManager's WorkRequest.Builder as renamed: the spec being filled, and build().
package unnamed;

public abstract class RequestBuilder {
    public final Object workSpec = new WorkSpec(java.util.UUID.randomUUID().toString(), 0);

    public abstract Object build();
}
