/*
 * Holds one socket.io frame as four fields and converts between it and its text form: one
 * constructor parses a frame, the other builds one from parts, and toString writes it back. Both
 * constructors leave id, endpoint and data non-null, so toString never prints "null".
 */
package unnamed;

/**
 * One socket.io frame, written as "type:id:endpoint:data". Types: 0 disconnect, 1 connect,
 * 2 heartbeat, 3 message, 4 JSON, 5 event, 6 ack, 7 error, 8 noop.
 */
public class SocketMessage {

    public static final int TYPE_DISCONNECT = 0;
    public static final int TYPE_CONNECT = 1;
    public static final int TYPE_HEARTBEAT = 2;
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_JSON_MESSAGE = 4;
    public static final int TYPE_EVENT = 5;
    public static final int TYPE_ACK = 6;
    public static final int TYPE_ERROR = 7;
    public static final int TYPE_NOOP = 8;

    private final int type;
    private final String id;
    private final String endpoint;
    private final String data;

    public SocketMessage(int type, String id, String endpoint, String data) {
        this.type = type;
        this.id = id == null ? "" : id;
        this.endpoint = endpoint == null ? "" : endpoint;
        this.data = data == null ? "" : data;
    }

    /**
     * Parses a frame; fields left out at the end are empty, e.g. "2::" is a heartbeat.
     */
    public SocketMessage(String message) {
        // The limit of 4 keeps colons inside data, so "5::/chat:{"a":1}" splits into "5", an empty
        // id, "/chat" and the whole JSON.
        String[] fields = message.split(":", 4);
        // A type that is not a number throws NumberFormatException.
        this.type = Integer.parseInt(fields[0]);
        this.id = fields.length > 1 ? fields[1] : "";
        this.endpoint = fields.length > 2 ? fields[2] : "";
        this.data = fields.length > 3 ? fields[3] : "";
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // An empty data field is left out along with its colon, so a heartbeat built as (2, "",
        // "", "") is written "2::".
        return type + ":" + id + ":" + endpoint + (data.isEmpty() ? "" : ":" + data);
    }
}
