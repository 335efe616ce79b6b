package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * One socket.io (protocol 1) connection to a host, shared by the IoSockets of its namespaces.
 * establishConnection does the HTTP handshake (GET /socket.io/1/ answers
 * "session:heartbeat:close:transports"); onConnected opens the transport on
 * /socket.io/1/websocket/session. Incoming frames go to the socket of their endpoint.
 * States: 0 new, 1 handshaking, 2 handshaken, 3 open, 6 released (obsolete; the factory then
 * hands out a new connection).
 */
public abstract class SocketIoConnection implements TransportListener {

    static final String TAG = "SocketIoConnection";

    protected final ConcurrentMap<String, IoSocket> sockets = new ConcurrentHashMap<String, IoSocket>();
    protected final AtomicInteger state = new AtomicInteger(0);
    protected final SecureContext secureContext;
    private final URL url;
    private final Transport transport;
    /** Frames sent before the transport is open wait here. */
    private final Queue<SocketMessage> outbox = new LinkedList<SocketMessage>();
    private String sessionId;

    SocketIoConnection(URL url, SecureContext secureContext, Transport transport) {
        this.url = url;
        this.secureContext = secureContext;
        this.transport = transport;
    }

    protected abstract void handleConnectMessage(SocketMessage message);

    protected abstract void handleDisconnectMessage(SocketMessage message);

    protected abstract void openSocket(IoSocket socket) throws IOException;

    /**
     * The HTTP handshake; any status but 200 throws, and a failed handshake releases the
     * connection.
     */
    protected void establishConnection() throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(url, "/socket.io/1/").openConnection();
        http.setConnectTimeout(15000);
        http.setReadTimeout(15000);
        try {
            if (http.getResponseCode() != 200) {
                throw new IOException("socket.io handshake failed: " + http.getResponseCode());
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream(), "UTF-8"));
            sessionId = reader.readLine().split(":")[0];
        } catch (IOException e) {
            release();
            throw e;
        } finally {
            http.disconnect();
        }
    }

    /**
     * Opens the transport; frames flow once it reports onOpen.
     */
    protected void onConnected() throws IOException {
        transport.open(new URL(url, "/socket.io/1/" + transport.getName() + "/" + sessionId), secureContext, this);
    }

    /**
     * True from the start of the handshake until the connection is released, so a socket can be
     * closed, and is not opened twice, while the connection comes up.
     */
    public boolean isConnected() {
        int current = state.get();
        return current >= 1 && current <= 3;
    }

    private boolean isOpen() {
        return state.get() == 3;
    }

    /**
     * Sends a disconnect frame if open, then releases the connection.
     */
    protected void disconnect() {
        if (isOpen()) {
            transport.send(new SocketMessage(SocketMessage.TYPE_DISCONNECT, "", "", ""));
        }
        release();
    }

    /**
     * Marks the connection obsolete, drops it from the factory, shuts the transport and forgets its
     * sockets. Only the first call does anything.
     */
    protected void release() {
        if (state.getAndSet(6) == 6) {
            return;
        }
        ConnectionFactory.getInstance().remove(this);
        transport.shutdown();
        sockets.clear();
    }

    /**
     * Closes one namespace; the last one closes the connection.
     */
    protected void closeSocket(IoSocket socket) {
        sockets.remove(socket.getNamespace());
        if (isOpen() && !socket.getNamespace().isEmpty()) {
            transport.send(new SocketMessage(SocketMessage.TYPE_DISCONNECT, "", socket.getNamespace(), ""));
        }
        if (sockets.isEmpty()) {
            disconnect();
        }
    }

    protected void sendPacket(SocketMessage message) {
        synchronized (outbox) {
            if (isOpen()) {
                transport.send(message);
            } else {
                outbox.add(message);
            }
        }
    }

    protected SocketEventListener findListener(SocketMessage message) {
        IoSocket socket = sockets.get(message.getEndpoint());
        return socket == null ? null : socket.getListener();
    }

    /**
     * Sends an event frame to the socket's namespace. The program asks for no acknowledgements, so
     * the frame carries no id and ackCallback is not used.
     */
    void emit(IoSocket socket, String event, AckCallback ackCallback, Object... args) {
        sendPacket(new SocketMessage(SocketMessage.TYPE_EVENT, "", socket.getNamespace(), new EventPayload(event, args).toString()));
    }

    @Override
    public void onOpen() {
        synchronized (outbox) {
            state.compareAndSet(2, 3);
            while (!outbox.isEmpty()) {
                transport.send(outbox.poll());
            }
        }
    }

    /**
     * The host is gone: every socket hears onDisconnect, then the connection is released.
     */
    @Override
    public void onClose() {
        Log.i(TAG, "transport closed");
        if (state.get() != 6) {
            for (IoSocket socket : sockets.values()) {
                SocketEventListener listener = socket.getListener();
                if (listener != null) {
                    listener.onDisconnect();
                }
            }
        }
        release();
    }

    @Override
    public void onError() {
        Log.w(TAG, "transport error");
        onClose();
    }

    @Override
    public void onMessage(SocketMessage message) {
        try {
            SocketEventListener listener = findListener(message);
            switch (message.getType()) {
                case SocketMessage.TYPE_DISCONNECT:
                    handleDisconnectMessage(message);
                    break;
                case SocketMessage.TYPE_CONNECT:
                    handleConnectMessage(message);
                    break;
                case SocketMessage.TYPE_HEARTBEAT:
                    sendPacket(new SocketMessage(SocketMessage.TYPE_HEARTBEAT, "", "", ""));
                    break;
                case SocketMessage.TYPE_MESSAGE:
                    if (listener != null) {
                        listener.onEvent(message.getData(), null);
                    }
                    break;
                case SocketMessage.TYPE_JSON_MESSAGE:
                    if (listener != null) {
                        listener.onJsonEvent(new JSONObject(message.getData()), null);
                    }
                    break;
                case SocketMessage.TYPE_EVENT:
                    if (listener != null) {
                        EventPayload payload = new EventPayload(message.getData());
                        listener.onEventWithAck(payload.getName(), null, payload.getArgs());
                    }
                    break;
                case SocketMessage.TYPE_ERROR:
                    if (listener != null) {
                        listener.onMessage(message.getData());
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
    }
}
