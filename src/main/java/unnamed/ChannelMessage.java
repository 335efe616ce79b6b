package unnamed;

import java.util.Map;

/**
 * A client connected to a channel: this phone, the TV (the host) or another device. It is what
 * the channel reports on connect and in its join and leave events, and the sender of each message.
 */
public class ChannelMessage {

    private final Channel channel;
    private final String id;
    private final boolean host;

    ChannelMessage(Channel channel, String id, boolean host) {
        this.channel = channel;
        this.id = id;
        this.host = host;
    }

    /**
     * Builds a client from its entry in a channel event: {"id", "isHost", ...}.
     */
    static ChannelMessage fromMap(Channel channel, Map map) {
        return new ChannelMessage(channel, (String) map.get("id"), Boolean.TRUE.equals(map.get("isHost")));
    }

    public Channel getChannel() {
        return channel;
    }

    public String getId() {
        return id;
    }

    public boolean isHost() {
        return host;
    }

    @Override
    public String toString() {
        return "Client(id=" + id + ", isHost=" + host + ")";
    }
}
