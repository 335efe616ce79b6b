package unnamed;

/**
 * Receives each text frame of a channel's websocket.
 */
public interface StringMessageCallback {
    void onMessage(String message);
}
