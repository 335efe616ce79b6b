package unnamed;

/**
 * Receives each binary frame of a channel's websocket, with the socket it came from.
 */
public interface ResponseCallback {
    void onResponse(ChannelRequest request, ChannelResponse response);
}
