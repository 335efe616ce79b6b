/*
 * Target for remote commands and mouse operations, with a screen size, connection listeners, a
 * device to handle and a readiness check.
 */
package unnamed;

public interface RemoteEventSink<T> {
    void setSize(int width, int height);

    void addCommand(MouseOperation operation);

    void sendCommand(RemoteCommand remoteCommand);

    void addListener(ConnectionListener connectionListener);

    void removeListener(ConnectionListener connectionListener);

    void handleDevice(RemoteDevice2 device);

    boolean isReady();
}
