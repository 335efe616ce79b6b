/*
 * Callbacks for a socket: connect and disconnect, plain messages, and events with or without
 * arguments and an AckCallback.
 */
package unnamed;

import org.json.JSONObject;

public interface SocketEventListener {
    void onConnect();

    void onDisconnect();

    void onMessage(String message);

    void onEvent(String event, AckCallback ackCallback);

    void onEventWithAck(String event, AckCallback ackCallback, Object... args);

    void onJsonEvent(JSONObject json, AckCallback ackCallback);
}
