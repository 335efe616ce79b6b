package unnamed;

/**
 * Receives the outcome of HttpUtil.executeJsonRequest on the request's worker thread: either the
 * exception that stopped the request, or the reply's status and body text.
 */
public abstract class JsonCallback {
    public abstract void onResponse(Exception e, HttpResponse response, String result);
}
