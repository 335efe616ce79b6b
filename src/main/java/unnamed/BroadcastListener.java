/*
 * Callback with no arguments, invoked when a broadcast has been received.
 */
package unnamed;

public interface BroadcastListener {
    void receivedBroadcast();
}
