/*
 * Listener interface that receives one ChannelMessage per call.
 */
package unnamed;

public interface MessageCallback {
    void onMessage(ChannelMessage message);
}
