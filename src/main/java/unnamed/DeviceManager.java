/*
 * Process-wide registry of discovered RemoteDevice2 objects, plus the active and focused device.
 * DiscoveryManager feeds it. addDevice first asks shouldAddDevice whether the new device matches a
 * listed one; if it does, the new record is merged into that device instead of adding a duplicate.
 * removeDevice drops a device once it has lost its components. Lookups work either by label under
 * a scanner's class or by address across all records. The lock covers reads and writes of
 * activeDevice and focusedDevice, while getDevices hands out the live list itself.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DeviceManager {

	private static DeviceManager instance;
	/**
	 * Guards the activeDevice and focusedDevice fields.
	 */
	private final Lock lock = new ReentrantLock();
	private List<RemoteDevice2> devices = new ArrayList<RemoteDevice2>();
	private Map<String, RemoteDevice2> devicesByKey = new HashMap<String, RemoteDevice2>();
	private RemoteDevice2 activeDevice;
	private RemoteDevice2 focusedDevice;

	public static final String TAG = "irc";

	public static DeviceManager getInstance() {

		// Locking on the class object makes concurrent first calls create exactly one instance.
		synchronized (DeviceManager.class) {
			if (instance == null) {
				instance = new DeviceManager();
			}
			return instance;
		}
	}

	private DeviceManager() {

	}

	/**
	 * Appends only when shouldAddDevice found no matching device. Otherwise that check has already
	 * bound or merged the new device into an existing one.
	 */
	public void addDevice(ScannerBase scanner, RemoteDevice2 device) {
		if (shouldAddDevice(scanner, device)) {
			if (device != null) {
				devices.add(device);
			}
		}
	}

	public synchronized RemoteDevice2 getActiveDevice() {
		lock.lock();
		try {
			return activeDevice;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Looks only at each device's record stored under the scanner's exact class and compares
	 * labels case-sensitively, unlike the case-insensitive matching in shouldAddDevice. Returns
	 * the first match in list order, or null.
	 */
	public RemoteDevice2 findDeviceByLabel(ScannerBase scanner, String deviceId) {
		for (RemoteDevice2 device : devices) {
			DeviceRecord deviceRecord = device.findServiceByClass(scanner
					.getClass());
			if (deviceRecord != null && deviceRecord.getLabel().equals(deviceId)) {
				return device;
			}
		}
		return null;
	}

	// This is in case the deviceId is null or empty
	public RemoteDevice2 findDeviceByIdentifier(ScannerBase scanner,
			String deviceIdentifier) {
		// Checks every record of every device, whatever scanner made it, matching on the device
		// address. Records with no device info or an empty address are skipped.
		for (RemoteDevice2 device : devices) {
			for (DeviceRecord deviceRecord : device.getServices().values()) {
				DeviceInfo2 deviceInfo = deviceRecord.getDevice();
				if (deviceInfo != null
						&& !deviceInfo.getAddress().isEmpty()
						&& deviceInfo.getAddress().equals(deviceIdentifier)) {
					return device;
				}
			}
		}
		return null;
	}

	public List<RemoteDevice2> getDevices() {
		return devices;
	}

	/**
	 * With exactly one device, that device is returned even if it is not active. With zero or
	 * several devices it falls back to the active device, which may be null.
	 */
	public RemoteDevice2 getPrimaryDevice() {

		if (devices.size() == 1) {
			return devices.get(0);
		}
		return getCurrentDevice();
	}

	public RemoteDevice2 getFocusedDevice() {
		lock.lock();
		try {
			return focusedDevice;
		} finally {
			lock.unlock();
		}
	}

	/**
	 * True only when an active device exists and carries a RemoteControlManager2 component or a
	 * subclass of it.
	 */
	public synchronized boolean hasActiveTv() {
		lock.lock();
		try {
			if (activeDevice != null) {
				if (activeDevice.hasComponent(RemoteControlManager2.class)) {
					return true;
				}
			}

			return false;
		} finally {
			lock.unlock();
		}
	}

	public synchronized RemoteDevice2 getCurrentDevice() {
		lock.lock();
		try {
			return activeDevice;
		} finally {
			lock.unlock();
		}
	}

	public boolean shouldAddDevice(ScannerBase scanner, RemoteDevice2 device) {
		// The new device must hold a record under the scanner's exact class, because its label is
		// read straight away.
		DeviceRecord currentDeviceRecord = device.findServiceByClass(scanner
				.getClass());
		String deviceId = currentDeviceRecord.getLabel();
		// Each existing device is tested against three rules in order, and the first match ends
		// the search with false. The rules are: same scanner class and same label; an existing BLE
		// label equal to the new label from a non-BLE scanner; or an existing remote-control label
		// equal to the new label from another scanner. Example: if a device holds a BLE record
		// labelled "X1" and a remote-control scan reports "x1", the remote-control record is added
		// to that device.
		for (RemoteDevice2 thisDevice : devices) {
			if (thisDevice.hasComponent(scanner.getClass())
					&& deviceId.equalsIgnoreCase(thisDevice
							.findServiceByClass(scanner.getClass()).getLabel())) {
				// The scanner decides how the new find joins the existing device, and the new
				// object is not listed.
				scanner.bind(thisDevice, device);
				return false;
			}
			// BLE found, add to existing device
			if (thisDevice.hasComponent(BleTvScanner.class)
					&& !(scanner instanceof BleTvScanner)
					&& deviceId != null
					&& thisDevice.findServiceByClass(BleTvScanner.class) != null
					&& thisDevice
							.findServiceByClass(BleTvScanner.class)
							.getLabel() != null
					&& deviceId.equalsIgnoreCase(
							thisDevice
									.findServiceByClass(BleTvScanner.class)
									.getLabel())) {
				thisDevice.addComponent(scanner, device.findServiceByClass(scanner.getClass()));
				return false;
			}
			// rc found, add to existing device
			if (thisDevice.hasComponent(RemoteControlManager2.class)
					&& !(scanner instanceof RemoteControlManager2)
					&& deviceId
							.equalsIgnoreCase(thisDevice.findServiceByClass(
									RemoteControlManager2.class).getLabel())) {
				thisDevice.addComponent(scanner, device.findServiceByClass(scanner.getClass()));
				return false;
			}

		}
		// No existing device matched, so the caller lists this one as new.
		return true;
	}

	public void removeDevice(RemoteDevice2 device) {
		Log.d(TAG, "Remove device: Device Name : " + device.getName());
		for (Map.Entry<String, RemoteDevice2> deviceEntry : devicesByKey
				.entrySet()) {

			if (deviceEntry.getValue().equals(device)) {
				Log.d(TAG, "Removed device: Device Name : " + device.getName());
				devicesByKey.remove(deviceEntry.getKey());
				// Stopping right after the removal is required, because continuing to iterate a
				// HashMap changed this way would throw ConcurrentModificationException.
				break;
			}
		}

		devices.remove(device);
	}

	public void setActiveDevice(RemoteDevice2 activeDevice) {
		lock.lock();
		try {
			this.activeDevice = activeDevice;
		} finally {
			lock.unlock();
		}
	}

	public synchronized void setFocusedDevice(RemoteDevice2 focusedDevice) {
		lock.lock();
		try {
			this.focusedDevice = focusedDevice;
		} finally {
			lock.unlock();
		}
	}
}
