/*
 * Adapts an IoSocket to SocketClient: connection control and sends go straight to the socket.
 * Incoming events reach per-event listener sets through a WebSocketEventHandler registered on
 * construction. listenersByEvent holds one concurrent sorted set for every SocketEvent, and the
 * handler reads it directly to dispatch. Listeners added or removed at any time therefore affect
 * later dispatches.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.NavigableSet;
import java.util.concurrent.ConcurrentSkipListSet;

public class WebSocketClient implements SocketClient {

    static final String TAG = "ixs";

    private final IoSocket socket;
    /**
     * Package-visible so WebSocketEventHandler can read it. Every SocketEvent key is filled in the
     * constructor and never removed, so get with a constant never returns null.
     */
    final Map<SocketEvent, NavigableSet<SocketListener>> listenersByEvent;

    public WebSocketClient(IoSocket socket) {
        this.socket = socket;
        this.socket.setListener(new WebSocketEventHandler(this));
        this.listenersByEvent =
                new EnumMap<SocketEvent, NavigableSet<SocketListener>>(SocketEvent.class);

        for (SocketEvent e : SocketEvent.values()) {
            // ConcurrentSkipListSet lets dispatch iterate while other threads add or remove
            // listeners without ConcurrentModificationException. Its comparator orders listeners
            // and drops duplicates by hash code.
            listenersByEvent.put(e,
                    new ConcurrentSkipListSet<SocketListener>(new ListenerComparator(this)));
        }
    }

    /**
     * Closes web-socket connection.
     */
    @Override
    public void close() throws SocketException {
        Log.i(TAG, "Close socket...");
        // An unconnected socket is left alone, so close then does nothing.
        if (socket.isConnected()) {
            socket.close();
        }
    }

    /**
     * Sends web-socket event.
     */
    @Override
    public void send(SocketEvent event, Object... args) {
        // Emits the wire name, e.g. "callCommon" for CALL_COMMON, not the enum constant name.
        socket.emit(event.getName(), args);
    }

    @Override
    public URL getUrl() {
        return socket.getUrl();
    }

    @Override
    public boolean isOpen() {
        return socket.isConnected();
    }

    /**
     * Opens web-socket connection.
     */
    @Override
    public void open() throws IOException {
        Log.i(TAG, "Open socket...");
        ErrorReporter.log(TAG + "/Open socket...");
        socket.connect();
    }

    /**
     * Adds the listener for the given events.
     */
    @Override
    public void addListener(EnumSet<SocketEvent> events, SocketListener listener) {
        for (SocketEvent e : events) {
            NavigableSet<SocketListener> listeners = listenersByEvent.get(e);
            if (listeners != null) {
                // Adding a listener already present, or one with the same hash code, has no
                // effect.
                listeners.add(listener);
            }
        }
    }

    /**
     * Removes the listener from all events.
     */
    @Override
    public void removeListener(SocketListener listener) {
        // Scans every event's set, so the listener is removed from whatever events it was added
        // for.
        for (NavigableSet<SocketListener> listeners : listenersByEvent.values()) {
            listeners.remove(listener);
        }
    }
}
