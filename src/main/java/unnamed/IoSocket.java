/*
 * A namespaced socket that works over a connection. The URL's path becomes the namespace. connect
 * gets a SocketIoConnection from ConnectionFactory and asks it to open this socket, and emit and
 * close then go through that same connection. A socket can be closed once and never reopened.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class IoSocket {
    /**
     * One-way flag: once close sets it, connect throws and any further close throws.
     */
    private final AtomicBoolean closed = new AtomicBoolean(false);
    private volatile SocketIoConnection connection;
    private volatile SocketEventListener listener;
    private String namespace;
    private SecureContext options;
    private final URL url;

    public IoSocket(URL url) {
        this(url, null);
    }

    public IoSocket(URL url, SocketEventListener listener) {
        if (url == null) {
            throw new RuntimeException("url can not be null.");
        }
        this.url = url;
        this.listener = listener;
        // A URL whose path is "/channel" gives namespace "/channel"; a bare "/" path is stored as
        // the empty namespace.
        this.namespace = this.url.getPath();
        if (this.namespace.equals("/")) {
            this.namespace = "";
        }
    }

    public void setListener(SocketEventListener listener) {
        this.listener = listener;
    }

    public void setOptions(SecureContext context) {
        this.options = context;
    }

    public void connect() throws IOException {
        if (this.closed.get()) {
            throw new SocketException("Socket was already closed. You can't open it again!!!");
        }
        // The connection is kept so that later emit, close and isConnected calls reach the same
        // one.
        this.connection = ConnectionFactory.getInstance().getConnection(this);
        if(this.connection == null) {
            throw new RuntimeException("Socket has no connection");
        }

        this.connection.openSocket(this);
    }

    public void close() throws SocketException {
        // compareAndSet lets exactly one caller win the close, even across threads.
        if (closed.compareAndSet(false, true)) {
            if(this.connection == null) {
                throw new RuntimeException("Socket has no connection.");
            }

            this.connection.closeSocket(this);
        } else {
            throw new SocketException("Socket already closed. You can't close it again!!!");
        }
    }

    public boolean isConnected() {
        return this.connection != null && this.connection.isConnected();
    }

    public String getNamespace() {
        return this.namespace;
    }

    public URL getUrl() {
        return this.url;
    }

    public void emit(String event, Object... args) {
        // Requires a prior successful connect, which is what sets connection.
        this.connection.emit(this, event, null, args);
    }

    public SecureContext getOptions() {
        return this.options;
    }

    SocketEventListener getListener() {
        return this.listener;
    }
}
