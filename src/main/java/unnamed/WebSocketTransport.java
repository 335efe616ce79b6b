/*
 * A Transport over a single websocket. open creates a WebSocketConnection and, when given a
 * SecureContext, a MessageCodec; send encrypts through that codec if one is present; shutdown
 * clears everything. State changes and sends all happen under one reentrant lock, which the
 * connection's callbacks also take.
 */
package unnamed;

import android.util.Log;

import java.net.URI;
import java.net.URL;
import java.util.concurrent.locks.ReentrantLock;

public class WebSocketTransport implements Transport {

    /**
     * Shared with WebSocketConnection; it must be reentrant because send and the callbacks call
     * isEncrypted while already holding it.
     */
    final ReentrantLock lock = new ReentrantLock();
    static final String TAG = "izt";
    volatile MessageCodec codec;
    volatile TransportListener listener;
    private volatile WebSocketConnection socket;

    public boolean isEncrypted() {
        lock.lock();
        try {
            return codec != null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void open(URL url, SecureContext secureContext, TransportListener transportListener) {
        Log.i(TAG, "opening...");
        lock.lock();
        try {
            // The websocket runs on the transport URL with its ws scheme (http -> ws).
            socket = new WebSocketConnection(this, new URI(url.toString().replaceFirst("^http", "ws")));
            listener = transportListener;
            // No SecureContext means no codec is created here.
            if (secureContext != null) {
                codec = new MessageCodec(secureContext);
            }
            socket.connect();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e);
            // Errors go to the listener passed in, because the field may not have been set yet
            // when the URI fails.
            transportListener.onError();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void send(SocketMessage socketMessage) {
        lock.lock();
        try {
            // Before open or after shutdown, a send is dropped without notice.
            if (socket != null) {
                if (isEncrypted()) {
                    socketMessage = codec.encode(socketMessage);
                    Log.i("WebSocketTransport", "Encrypted message send: " + socketMessage);
                }
                socket.send(socketMessage.toString());
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean supportsBulk() {
        return false;
    }

    @Override
    public void sendBulk(SocketMessage[] socketMessages) {
        throw new UnsupportedOperationException("sendBulk is not supported!!!");
    }

    @Override
    public void shutdown() {
        Log.i(TAG, "shutdown...");
        lock.lock();
        try {
            // Listener and codec are cleared before the close, so a later onClose or onMessage no
            // longer reaches the old listener.
            listener = null;
            codec = null;
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public String getName() {
        return "websocket";
    }
}
