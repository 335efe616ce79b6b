package unnamed;

import java.util.Map;

/**
 * An error of the channel client or of an HTTP request to the TV: a code (-1 when none) and a
 * message. MsfRemoteControlListener tells the TV's refusals apart by the message text
 * ("Access denied", "Timeout").
 */
public class ChannelError {

    private final long code;
    private final String message;

    private ChannelError(long code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ChannelError of(String message) {
        return new ChannelError(-1, message);
    }

    public static ChannelError of(Exception e) {
        return new ChannelError(-1, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    /**
     * An error reply: the message is the body's "message" entry when it has one.
     */
    public static ChannelError of(long code, Map data) {
        Object message = data.get("message");
        return new ChannelError(code, message != null ? message.toString() : data.toString());
    }

    public static ChannelError of(HttpResponse response) {
        return new ChannelError(response.getStatusCode(), "HTTP status " + response.getStatusCode());
    }

    public static ChannelError fromMessage(String message) {
        return of(message);
    }

    public static ChannelError fromException(Exception e) {
        return of(e);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ChannelError(code=" + code + ", message=" + message + ")";
    }
}
