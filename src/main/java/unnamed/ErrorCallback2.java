/*
 * Listener interface that receives one ChannelError for each reported failure.
 */
package unnamed;

public interface ErrorCallback2 {
    void onError(ChannelError error);
}
