package unnamed;

import java.io.IOException;
import java.net.SocketException;
import java.net.URL;
import java.util.EnumSet;

/**
 * Event-based socket connection. A listener is registered per event and receives every matching
 * incoming event until it is removed from all events.
 */
public interface SocketClient {

    /**
     * Closes web-socket connection.
     *
     * @throws SocketException
     */
    void close() throws SocketException;

    /**
     * Removes the listener from all events.
     */
    void removeListener(SocketListener listener);

    /**
     * Sends web-socket event.
     */
    void send(SocketEvent event, Object... args);

    /**
     * Adds the listener for the given events.
     */
    void addListener(EnumSet<SocketEvent> events, SocketListener listener);

    /**
     * Returns web-socket url
     */
    URL getUrl();

    /**
     * Checks if web-socket connection is opened.
     */
    boolean isOpen();

    /**
     * Opens web-socket connection.
     */
    void open() throws IOException;
}
