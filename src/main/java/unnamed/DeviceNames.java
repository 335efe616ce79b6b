/*
 * Builds a display name from the local Bluetooth adapter name, prefixed with a form-factor label
 * taken from MultiScreenManager.isTablet. getDeviceName can also append a fixed suffix.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

public final class DeviceNames {
    private static final String TAG;

    static {
        TAG = "izf";
    }

    private DeviceNames() {
    }

    public static String getDeviceName(boolean appendSuffix) {
        Log.i(DeviceNames.TAG, "getDeviceName");
        String bluetoothName = DeviceNames.getLocalBluetoothName();
        StringBuilder builder = new StringBuilder();
        // Example: on a phone whose adapter is named "Den", the result is "[Phone]Den"; with
        // appendSuffix set, it becomes "[Phone]Den_SVMA".
        String deviceName = (MultiScreenManager.isTablet() ? builder.append("[Tablet]") : builder.append("[Phone]")).append(bluetoothName).toString();
        if (appendSuffix) {
            deviceName = deviceName + "_SVMA";
        }
        Log.i(DeviceNames.TAG, "getDeviceName deviceName " + deviceName);
        return deviceName;
    }

    public static String getLocalBluetoothName() {
        Log.i(DeviceNames.TAG, "getLocalBluetoothName");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // "Unknown" is kept when the device has no adapter or when getName throws.
        String name = "Unknown";
        if (adapter == null) {
            Log.w(DeviceNames.TAG, "device does not support bluetooth");
        } else {
            try {
                name = adapter.getName();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return name;
    }
}
