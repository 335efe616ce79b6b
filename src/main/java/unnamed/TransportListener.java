package unnamed;

/**
 * Callbacks of a Transport; they may come on the transport's own thread.
 */
public interface TransportListener {

    void onOpen();

    void onClose();

    void onError();

    void onMessage(SocketMessage message);
}
