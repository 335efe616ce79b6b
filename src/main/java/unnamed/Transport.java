package unnamed;

import java.net.URL;

/**
 * Carries socket.io frames to and from the host. open reports to the listener, which the
 * connection passes in.
 */
public interface Transport {

    void open(URL url, SecureContext secureContext, TransportListener listener);

    void send(SocketMessage message);

    boolean supportsBulk();

    void sendBulk(SocketMessage[] messages);

    void shutdown();

    String getName();
}
