/*
 * Callbacks for a remote channel's connection, error results, status and update messages.
 */
package unnamed;

public interface RemoteCallback {

    void onConnected();

    void onResult(ChannelError result);

    void onStatus(ChannelMessage result);

    void onUpdate(ChannelMessage result);
}
