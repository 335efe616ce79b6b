package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * A client connected to a channel: this phone, the TV (the host) or another device. It is what
 * the channel reports on connect and in its join and leave events, and the sender of each message.
 */
public class ChannelMessage {

    private final Channel channel;
    private final String id;
    private final boolean host;
    private final long connectTime;
    private final Map<String, Object> attributes;

    ChannelMessage(Channel channel, String id, boolean host, long connectTime, Map<String, Object> attributes) {
        this.channel = channel;
        this.id = id;
        this.host = host;
        this.connectTime = connectTime;
        this.attributes = attributes != null ? attributes : Collections.<String, Object>emptyMap();
    }

    /**
     * Builds a client from its entry in a channel event: {"id", "isHost", "connectTime", "attributes"}.
     */
    @SuppressWarnings("unchecked")
    static ChannelMessage fromMap(Channel channel, Map map) {
        Object connectTime = map.get("connectTime");
        return new ChannelMessage(channel, (String) map.get("id"), Boolean.TRUE.equals(map.get("isHost")),
                connectTime instanceof Number ? ((Number) connectTime).longValue() : 0L,
                (Map<String, Object>) map.get("attributes"));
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

    public long getConnectTime() {
        return connectTime;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "Client(id=" + id + ", isHost=" + host + ", attributes=" + attributes + ")";
    }
}
