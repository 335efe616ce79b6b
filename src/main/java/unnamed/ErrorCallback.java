package unnamed;

/**
 * Called once when an open socket ends, with the exception that ended it or null when it was
 * closed normally.
 */
public interface ErrorCallback {
    void onError(Exception error);
}
