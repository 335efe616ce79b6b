/*
 * Socket events, each bound to the wire name sent and received on the socket, with a reverse
 * lookup from wire name to constant.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public enum SocketEvent {

    CALL_COMMON("callCommon"),
    CONNECT("connect"),
    DISCONNECT("disconnect"),
    RECEIVE_COMMON("receiveCommon"),
    RECEIVE_PUSH("receivePush"),
    REGISTER_PUSH("registerPush");

    /**
     * Filled in the static block, because enum constructors may not touch this static map.
     */
    private static final Map BY_NAME = new HashMap();
    private final String name;

    public static SocketEvent fromName(String name) {
        // Returns null for a name with no constant; matching is exact and case-sensitive.
        return (SocketEvent) BY_NAME.get(name);
    }

    SocketEvent(String wireName) {
        this.name = wireName;
    }

    static {
        SocketEvent[] events = values();
        int count = events.length;

        for (int i = 0; i < count; ++i) {
            SocketEvent e = events[i];
            BY_NAME.put(e.name, e);
        }

    }

    public String getName() {
        return this.name;
    }
}
