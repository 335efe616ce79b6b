/*
 * Listener interface that is told about a sent message, one message per call.
 */
package unnamed;

public interface MessageSentCallback {
    void onSent(ChannelMessage message);
}
