package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The clients of one channel by id, and which of them is this phone (current).
 */
class ChannelClients {

    private final Map<String, ChannelMessage> clients = new ConcurrentHashMap<>();
    private volatile ChannelMessage current;

    /** This phone's client, or null while not connected. */
    ChannelMessage current() {
        return current;
    }

    void setCurrent(ChannelMessage client) {
        current = client;
    }

    ChannelMessage get(String id) {
        return id == null ? null : clients.get(id);
    }

    void add(ChannelMessage client) {
        if (client.getId() != null) {
            clients.put(client.getId(), client);
        }
    }

    ChannelMessage remove(String id) {
        return id == null ? null : clients.remove(id);
    }

    void reset() {
        clients.clear();
        current = null;
    }
}
