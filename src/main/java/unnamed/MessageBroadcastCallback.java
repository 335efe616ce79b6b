/*
 * Listener interface that receives broadcast channel messages, one per call.
 */
package unnamed;

public interface MessageBroadcastCallback {
    void onBroadcast(ChannelMessage message);
}
