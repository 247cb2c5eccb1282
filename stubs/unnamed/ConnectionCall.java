// Stand-in for a renamed OkHttp internal (RealCall): takes a pooled connection and registers itself on it.
package unnamed;

public final class ConnectionCall {
    public PooledConnection connection;

    public void attachConnection(PooledConnection connection) {
        this.connection = connection;
        connection.calls.add(new CallReference(this, new Throwable("response body opened here")));
    }
}
