package unnamed;

public interface ErrorListener {
    /**
     * A single callback that receives the ErrorInfo describing a failure.
     */
    void onError(ErrorInfo error);
}
