// Stand-in for renamed OkHttp utilities (Util): the client name and the shared empty byte array.
package unnamed;

public final class HttpUtil {
    public static final String clientName = "OkHttp";
    public static final byte[] emptyBytes = new byte[0];

    private HttpUtil() {
    }
}
