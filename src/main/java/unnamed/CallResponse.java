package unnamed;

/**
 * An HTTP reply: its status and its JSON body read into the call's type (null when the status is
 * not 2xx).
 */
public class CallResponse<T> {

    private final int code;
    private final T body;

    CallResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
