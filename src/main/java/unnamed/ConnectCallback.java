package unnamed;

/**
 * Outcome of opening a channel's websocket: the open socket, or null with the exception that
 * stopped it.
 */
public interface ConnectCallback {
    void onConnectCompleted(Exception ex, ChannelSocket socket);
}
