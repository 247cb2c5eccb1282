// Stand-in for a renamed PostHog internal (PostHogApiError): an HTTP failure with its status code.
package unnamed;

public class ApiError extends RuntimeException {
    public final int statusCode;

    public ApiError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
