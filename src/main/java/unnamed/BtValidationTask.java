/*
 * Periodic liveness check that DiscoveryManager schedules with a 5-second delay between runs. Any
 * listed device with a BLE component whose BLE record timestamp is more than 10,000 ms old is
 * passed to DiscoveryManager.onDeviceLost. The RemoteDevice2 itself is passed as the device
 * object.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;

class BtValidationTask implements Runnable {

	final DiscoveryManager reference;

	BtValidationTask(DiscoveryManager discoveryManager) {
		reference = discoveryManager;
	}

	@Override
	public void run() {
		Log.d(DiscoveryManager.TAG, "Validating BT devices");
		long now = System.currentTimeMillis();
		// iterate over a copy, lost devices are removed from the list
		for (RemoteDevice2 device : new ArrayList<>(reference.deviceManager.getDevices())) {

			if (device.hasComponent(BleTvScanner.class)) {
				BleTvDevice bleTvDevice = (BleTvDevice) device
						.findServiceByClass(BleTvScanner.class).getDevice();
				// For example, at now = 50,000 a timestamp of 39,000 is below 40,000 and the
				// device is reported lost, while 41,000 survives.
				if (bleTvDevice.getTimestamp() < (now - 10000)) {

					Log.d(DiscoveryManager.TAG, "Validate BT device lost " + device.getName());

					reference.onDeviceLost(
							device.findComponentByClass(BleTvScanner.class), device);
				}
			}
		}
	}
}
