/*
 * Callbacks that report a raw, scanner-specific device as found or lost.
 */
package unnamed;

public interface DeviceEventListener2 {
    void onDeviceFound(ScannerBase scannerBase, Object device);

    void onDeviceLost(ScannerBase scannerBase, Object device);
}
