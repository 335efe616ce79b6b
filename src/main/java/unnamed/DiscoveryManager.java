/*
 * Coordinates the scanners and the DeviceManager. start() restarts every scanner with this object
 * as its event listener. Found devices are handled on a scheduled thread pool, while lost devices
 * are handled on the thread that reports them. A found device is keyed, wrapped and checked by
 * isValidDevice, then added, bound to an existing device, or used to update one. A lost device is
 * looked up by key or address and stripped of that scanner's component. The listener must be set
 * before any scanner reports, because both paths call it directly. Construction also schedules
 * BtValidationTask to expire silent BLE devices.
 */
package unnamed;

import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DiscoveryManager implements DeviceEventListener2 {

    /**
     * Static, so validation is scheduled once per process.
     */
    private static boolean started;
    DeviceManager deviceManager;
    private static DiscoveryManager instance;
    /**
     * Holds the scanners given at construction, not discovered devices; start() iterates this
     * list.
     */
    private List<ScannerBase> devices = new ArrayList<>();
    DiscoveryListener listener;
    /**
     * Five threads run onDeviceFound tasks and the validation task, so found events can be
     * processed concurrently and out of order.
     */
    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(5);
    Runnable checkAlive = new BtValidationTask(this);

    /**
     * The first call's arguments fix the instance; later arguments are ignored.
     */
    public static DiscoveryManager getInstance(DeviceManager deviceManager, List<ScannerBase> availableServices) {
        if (instance == null) {
            instance = new DiscoveryManager(deviceManager, availableServices);
        }
        return instance;
    }

    static final String TAG = "ire";

    private DiscoveryManager(DeviceManager deviceManager, List<ScannerBase> availableServices) {
        this.deviceManager = deviceManager;
        this.devices = availableServices;
        startValidation();
    }

    /**
     * Remote-control devices of type 0, 6, 7, 8888 or 9999 are accepted at once. Any other device
     * is rejected only if its model name starts with one of the listed prefixes. A BLE-only device
     * reports "BT_DISCOVERED" and one with neither component reports "", so both pass.
     */
    private boolean isValidDevice(RemoteDevice2 remoteDevice) {
        if (remoteDevice.hasComponent(RemoteControlManager2.class)) {
            TVINFO raw = (TVINFO) remoteDevice.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();

            if (raw.m_nDeviceType == 0) {
                return true;
            }

            if ((raw.m_nDeviceType == 6)
                    || (raw.m_nDeviceType == 7)
                    || (raw.m_nDeviceType == 8888)
                    || (raw.m_nDeviceType == 9999)) {
                return true;
            }
        }

        String modelName = remoteDevice.getModelName();
        if (modelName.startsWith("SPK-")
                || modelName.startsWith("HW-")
                || modelName.startsWith("BD-")
                || modelName.startsWith("HT-")) {
            return false;
        }

        return true;
    }

    private void registerComponent(ScannerBase component) {
        component.stop(this);
        component.start(this);
    }

    @Override
    public void onDeviceFound(final ScannerBase scanner, final Object device) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "onDeviceFound:  " + scanner.getClass().getSimpleName());
				String deviceKey = scanner.getKey(device);
				// A remote-control device whose model year is at or past DEVICE_2015_ORSAY's
				// ordinal, and which has no key, cannot be matched by label, so it is dropped
				// before wrapping. Older ones fall through to the IP fallback below.
				if (scanner instanceof RemoteControlManager2
						&& ((TVINFO) device).m_nModelYear >= TvModel.DEVICE_2015_ORSAY.ordinal()
						&& (deviceKey == null || deviceKey.isEmpty()))
				{
					Log.w(TAG, "Device found with empty or null device id (device.m_P2PMAC)");
					return;
				}
				// fall back to the IP address when a TV reports no device id
				deviceKey = scanner instanceof RemoteControlManager2 && (deviceKey == null || deviceKey.isEmpty()) ? ((RemoteControlManager2) scanner).getIp((TVINFO) device) : deviceKey;

                // The lookup runs before wrapping, so it reflects devices already registered, not
                // this one.
                RemoteDevice2 lookupDevice = deviceManager.findDeviceByLabel(scanner, deviceKey);

                RemoteDevice2 remoteDevice = scanner.wrap(device);
                if (isValidDevice(remoteDevice)) {
                    Log.d(TAG, "Created device: " + remoteDevice.getName());
                    // For a new key, addDevice may still merge the device through shouldAddDevice.
                    // For a known key, a remote-control find is bound to the existing device, and
                    // a BLE find only copies its power state unless the existing device is
                    // powering down. Other scanners change nothing here.
                    if (lookupDevice == null) {
                        deviceManager.addDevice(scanner, remoteDevice);
                    } else {
                        if (scanner instanceof RemoteControlManager2) {
                            scanner.bind(lookupDevice, remoteDevice);
                        } else if (scanner instanceof BleTvScanner) {
                            if (lookupDevice.getState() != PowerState.POWERING_DOWN) {
                                lookupDevice.setState(remoteDevice.getState());
                            }
                        }
                    }
                    // The listener receives the freshly wrapped object, not the existing device
                    // that the lookup found.
                    listener.onDiscoveryUpdate(DiscoveryEvent.ON_DEVICE_FOUND, remoteDevice);
                    Log.v(TAG, "Devices found: :  " + deviceManager.getDevices().size());
                } else {
                    Log.w(TAG, "Cannot create device. It is not a TV.");
                }
            }
        });
    }

    @Override
    public void onDeviceLost(ScannerBase service, Object device) {

		String deviceKey = service.getKey(device);
		String deviceAddr = service.getAddress(device);

		RemoteDevice2 lookupDevice;
		// Any null or empty key takes this branch, whatever the scanner, and the device is then
		// searched by address across all records. If there is no address either, nothing is
		// removed and the listener is not told.
		if (service instanceof RemoteControlManager2
				&& ((TVINFO) device).m_nModelYear >= TvModel.DEVICE_2015_ORSAY.ordinal()
				&& (deviceKey == null || deviceKey.isEmpty())
				|| (deviceKey == null || deviceKey.isEmpty()))
		{
			Log.w(TAG, "Device lost with empty or null device id (device.m_P2PMAC), will check the IP address");

			if (deviceAddr == null || deviceAddr.isEmpty()) {
				Log.w(TAG, "Device lost with empty or null device ip address (device.m_szIP)");
				return;
			}
			lookupDevice = deviceManager.findDeviceByIdentifier(service, deviceAddr);
		}
		else {
			lookupDevice = deviceManager.findDeviceByLabel(service, deviceKey);
		}

        // The device drops to STANDBY unless it is powering down, and it is removed from
        // DeviceManager once its last component is gone. For example, a TV seen by both BLE and
        // remote control stays listed when only BLE is lost.
        if (lookupDevice != null) {
            int size = lookupDevice.removeComponent(service);
            if (lookupDevice.getState() != PowerState.POWERING_DOWN) {
                lookupDevice.setState(PowerState.STANDBY);
            }
            if (size <= 0) {
                deviceManager.removeDevice(lookupDevice);
            }
        } else {
            Log.d(TAG, "Lost device not found in found devices list.");
        }

        // Called even when no device matched; in that case the listener receives null.
        listener.onDiscoveryUpdate(DiscoveryEvent.ON_DEVICE_LOST, lookupDevice);
    }

    public void setListener(DiscoveryListener listener) {
        this.listener = listener;
    }

    public void start() {
        List<ScannerBase> services = devices;
        registerAll(services);
    }

    private void registerAll(List<ScannerBase> services) {
        for (ScannerBase component : services) {
            registerComponent(component);
        }
    }

    /**
     * The first run comes 5,000 ms after scheduling, and each later run comes 5,000 ms after the
     * previous one ends.
     */
    public void startValidation() {
        Log.d(TAG, "validateFoundDevices");
        if (!started) {
            started = true;
            executor.scheduleWithFixedDelay(checkAlive, 5000, 5000, TimeUnit.MILLISECONDS);
        }
    }


}
