/*
 * A connection that carries several sockets, each under its own non-empty namespace. The first
 * openSocket establishes the underlying connection, and later ones only send a connect packet for
 * their namespace. A connect message on the empty endpoint re-announces every registered
 * namespace, while one on a namespace goes to that socket's listener. A disconnect on the empty
 * endpoint drops the whole connection; one on a namespace notifies and closes just that socket.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

class MultiSocketIoConnection extends SocketIoConnection {

    private final String className = MultiSocketIoConnection.class.getSimpleName();
    private final Logger logger = Logger.getLogger(MultiSocketIoConnection.class.getName());

    MultiSocketIoConnection(URL url, SecureContext secureContext, Transport transport) {
        super(url, secureContext, transport);
    }

    @Override
    protected void handleConnectMessage(SocketMessage message) {
        logger.entering(this.className, "handleConnectMessage");
        if ("".equals(message.getEndpoint())) {
            for (IoSocket socket : this.sockets.values()) {
                this.sendPacket(new Packet(socket.getNamespace()));
            }
        } else {
            SocketEventListener listener = this.findListener(message);
            if(listener != null) {
                listener.onConnect();
            }
        }
    }

    @Override
    protected void handleDisconnectMessage(SocketMessage message) {
        logger.entering(this.className, "handleDisconnectMessage");
        if ("".equals(message.getEndpoint())) {
            this.disconnect();
        } else {
            IoSocket socket = this.sockets.get(message.getEndpoint());
            if (socket != null) {
                SocketEventListener listener = socket.getListener();
                if (listener != null) {
                    listener.onDisconnect();
                }
                this.closeSocket(socket);
            }
        }
    }

    @Override
    protected void openSocket(IoSocket socket) throws IOException {
        logger.entering(this.className, "openSocket");
        // An obsolete connection (state 6) is released and refused.
        if (this.state.get() == 6) {
            this.release();
            throw new IllegalStateException("This connection is obsolete!!!");
        }

        if(socket.getNamespace().equals("")) {
            release();
            throw new RuntimeException("MultiSocketIoConnection can't contain socket with empty namespace!!!");
        }

        // putIfAbsent checks for and registers the namespace in one atomic step; a rejected open
        // releases the whole connection, not just this socket.
        if(this.sockets.putIfAbsent(socket.getNamespace(), socket) != null) {
            release();
            throw new RuntimeException("Connection already has socket with such namespace: " + socket.getNamespace());
        }

        socket.setOptions(this.secureContext);
        // Only the caller that moves state from 0 to 1 establishes the connection, and if the
        // state changed meanwhile the move from 1 to 2 fails and the connection disconnects. Every
        // later socket just announces its namespace.
        if (this.state.compareAndSet(0, 1)) {
            this.establishConnection();
            if (this.state.compareAndSet(1, 2)) {
                this.onConnected();
            } else {
                this.disconnect();
            }
        } else {
            this.sendPacket(new Packet(socket.getNamespace()));
        }
    }
}
