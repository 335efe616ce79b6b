/*
 * Listener interface that is told about a failed message, one message per call.
 */
package unnamed;

public interface MessageFailedCallback {
    void onFailed(ChannelMessage message);
}
