/*
 * Callback receiving a socket event and its arguments; connect and disconnect pass an empty array.
 */
package unnamed;

public interface SocketListener {

    void onEvent(SocketEvent event, Object[] response);
}
