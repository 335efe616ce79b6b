/*
 * Callback with connect, disconnect and untyped event notifications.
 */
package unnamed;

public interface ConnectionCallback {
    void onConnected();
    void onEvent(Object param0eventObject);
    void onDisconnected();
}
