// Stand-in for a renamed OkHttp type (Address): where a connection goes.
package unnamed;

public final class ConnectionAddress {
    public final String url;

    public ConnectionAddress(String url) {
        this.url = url;
    }
}
