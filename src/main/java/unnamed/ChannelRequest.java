package unnamed;

/**
 * The end a binary frame came from; ChannelSocket is the only one.
 */
public interface ChannelRequest {
    void send(String message);
}
