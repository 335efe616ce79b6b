/*
 * Callback receiving an ErrorInfo and the DeviceInfo that an event concerns.
 */
package unnamed;

public interface DeviceEventListener {
    void onEvent(ErrorInfo error, DeviceInfo device);
}
