package unnamed;

/**
 * The connect frame ("1::/namespace") that opens one namespace on an established connection.
 */
class Packet extends SocketMessage {

    Packet(String namespace) {
        super(TYPE_CONNECT, "", namespace, "");
    }
}
