/*
 * A connection that carries at most one socket, under any namespace, the empty one included.
 * openSocket registers that socket and establishes the connection; connect and disconnect messages
 * go to its listener.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

class SingleSocketIoConnection extends SocketIoConnection {

    private final String className = SingleSocketIoConnection.class.getSimpleName();
    private final Logger logger = Logger.getLogger(SingleSocketIoConnection.class.getName());

    SingleSocketIoConnection(URL url, SecureContext secureContext, Transport transport) {
        super(url, secureContext, transport);
    }

    @Override
    protected void handleConnectMessage(SocketMessage message) {
        logger.entering(this.className, "handleConnectMessage");
        SocketEventListener listener = this.findListener(message);
        if(listener != null) {
            listener.onConnect();
        }

    }

    @Override
    protected void handleDisconnectMessage(SocketMessage message) {
        logger.entering(this.className, "handleDisconnectMessage");
        // The socket is removed from the map before its listener hears of the disconnect and
        // before closeSocket runs.
        IoSocket socket = this.sockets.remove(message.getEndpoint());
        if (socket != null) {
            SocketEventListener listener = socket.getListener();
            if (listener != null) {
                listener.onDisconnect();
            }
            this.closeSocket(socket);
        }
    }

    @Override
    protected void openSocket(IoSocket socket) throws IOException {
        logger.entering(this.className, "openSocket");
        if (this.state.get() == 6) {
            this.release();
            throw new IllegalStateException("This connection is obsolete!!!");
        }

        // A second socket is refused and the connection released, even while the first is still
        // open.
        if(!this.sockets.isEmpty()) {
            release();
            throw new RuntimeException("Connection already has socket. You can have only one socket");
        }

        sockets.put(socket.getNamespace(), socket);

        // Only the move from state 0 establishes the connection; unlike the multi-socket case, no
        // packet is sent otherwise.
        if (this.state.compareAndSet(0, 1)) {
            this.establishConnection();
            if (this.state.compareAndSet(1, 2)) {
                this.onConnected();
            } else {
                this.disconnect();
            }
        }
    }
}
