package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out socket.io connections: the sockets of one host that have a namespace share one
 * MultiSocketIoConnection; a socket without a namespace gets a SingleSocketIoConnection of its
 * own. A released connection is dropped, so the next socket gets a new one.
 */
public final class ConnectionFactory {

    private static final ConnectionFactory instance = new ConnectionFactory();

    private final Map<String, SocketIoConnection> connections = new HashMap<String, SocketIoConnection>();

    private ConnectionFactory() {
    }

    public static ConnectionFactory getInstance() {
        return instance;
    }

    public synchronized SocketIoConnection getConnection(IoSocket socket) {
        URL url = socket.getUrl();
        URL origin;
        try {
            origin = new URL(url.getProtocol(), url.getHost(), url.getPort(), "");
        } catch (MalformedURLException e) {
            ErrorReporter.report(e);
            return null;
        }
        if (socket.getNamespace().isEmpty()) {
            return new SingleSocketIoConnection(origin, socket.getOptions(), new WebSocketTransport());
        }
        SocketIoConnection connection = connections.get(origin.toString());
        if (connection == null) {
            connection = new MultiSocketIoConnection(origin, socket.getOptions(), new WebSocketTransport());
            connections.put(origin.toString(), connection);
        }
        return connection;
    }

    synchronized void remove(SocketIoConnection connection) {
        connections.values().remove(connection);
    }
}
