/*
 * Holds one parsed TV advertisement: the BluetoothDevice, its signal strength, a standby flag, a
 * key, a Wi-Fi MAC and the time it was seen. Address and name come from the BluetoothDevice, which
 * getRaw also returns.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth LE TV device
 */
public class BleTvDevice implements DeviceInfo2 {

    /**
     * Bluetooth device
     */
    private BluetoothDevice device;

    /**
     * RSSI
     */
    private Long rssi;
    private String key;
    private String wifiMac;
    private Long timestamp;
    private boolean standby;

    /**
     * @param rssi power level
     */
    public BleTvDevice(BluetoothDevice bluetoothDevice, long rssi, boolean isStandby, String postfix, String key, long timestamp) {
        // The fourth argument is stored as key and the fifth as wifiMac; parseDevice passes the
        // advertised MAC and the Bluetooth address in that order.
        this.device = bluetoothDevice;
        this.rssi = rssi;
        this.key = postfix;
        this.wifiMac = key;
        this.standby = isStandby;
        this.timestamp = timestamp;
    }


    @Override
    public String getAddress() {
        return device.getAddress();
    }

    public String getWifiMac() {
        return wifiMac;
    }

    @Override
    public String getName() {
        return device.getName();
    }

    public String getKey() {
        return key;
    }

    @Override
    public Object getRaw() {
        return device;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public boolean isStandby() {
        return standby;
    }

    /**
     * adjustMacAddress replaces the key through this setter.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
