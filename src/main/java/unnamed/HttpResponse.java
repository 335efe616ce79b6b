package unnamed;

/**
 * Status of an HTTP reply handed to a JsonCallback.
 */
public class HttpResponse {

    private final int statusCode;

    public HttpResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
