package unnamed;

/**
 * Outcome of an HttpCall: the reply, or the failure that stopped the request.
 */
public interface HttpCallback<T> {
    void onFailure(HttpCall<T> call, Throwable t);

    void onResponse(HttpCall<T> call, CallResponse<T> response);
}
