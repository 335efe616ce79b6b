/*
 * One physical device as seen through one or more scanners, with a DeviceRecord kept for each
 * scanner instance. Discovery merges records in with addComponent and strips them with
 * removeComponent; the count that removeComponent returns lets DiscoveryManager delete the device
 * when it reaches zero. Power state, model name and device id are derived from which components
 * are present, and remote-control data comes from that record's TVINFO raw object.
 */
package unnamed;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.HashMap;
import java.util.Map;

public class RemoteDevice2 {

    private PowerState state = PowerState.OFF;
    private String name;

    /**
     * Keyed by scanner instance, so two scanners of the same class add two entries. transient
     * keeps the map out of Java serialization and Gson.
     */
    private transient Map<ScannerBase, DeviceRecord> services = new HashMap<>();

    public RemoteDevice2(ScannerBase scanner, DeviceRecord deviceRecord) {
        name = deviceRecord.getDeviceName();
        services.put(scanner, deviceRecord);
        updateState();
    }

    /**
     * Runs only in the constructor and addComponent, and leaves POWERING_DOWN untouched. A
     * RemoteEventSink component gives ON. Otherwise a BLE record gives ON when its device's
     * isStandby() returns true and STANDBY when it returns false. With neither component, the
     * state is unchanged.
     */
    private void updateState() {
        if (this.state == PowerState.POWERING_DOWN) {
            return;
        }
        if (hasComponent(RemoteEventSink.class)) {
            state = PowerState.ON;
        } else if (hasComponent(BleTvScanner.class)) {
            BleTvDevice raw = (BleTvDevice) findServiceByClass(BleTvScanner.class).getDevice();
            state = raw.isStandby() ? PowerState.ON : PowerState.STANDBY;
        }
    }

    public void addComponent(ScannerBase component, DeviceRecord deviceRecord) {
        services.put(component, deviceRecord);
        name = deviceRecord.getDeviceName();
        updateState();
    }

    public Map<ScannerBase, DeviceRecord> getServices() {
        return services;
    }

    /**
     * Matches the exact runtime class only, while hasComponent and findComponentByClass also
     * accept subclasses, so hasComponent can be true while this returns null. If several records
     * match, HashMap iteration order decides which one is returned.
     */
    public DeviceRecord findServiceByClass(Class<?> aClass) {
        for (ScannerBase scanner : services.keySet()) {
            if (scanner.getClass() == aClass) {
                return services.get(scanner);
            }
        }
        return null;
    }

    public String getModelName() {
        if (hasComponent(RemoteControlManager2.class)) {
            TVINFO raw = (TVINFO) findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
            return raw.m_szModelName;
        } else {
            if (hasComponent(BleTvScanner.class)) {
                return "BT_DISCOVERED";
            }

            return "";
        }
    }

    /**
     * For a remote-control record, the model year comes from DeviceUtils; every other device
     * reports "0".
     */
    public String getDeviceId() {
        if (hasComponent(RemoteControlManager2.class)) {
            TVINFO raw = (TVINFO) findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
            return String.valueOf(DeviceUtils.getModelYear(raw));
        } else {
            return "0";
        }
    }

    public String getName() {
        return name;
    }

    public ScannerBase findComponentByClass(Class<?> aClass) {
        for (ScannerBase scanner : services.keySet()) {
            if (scanner.getClass() == aClass) {
                return scanner;
            } else {
                if (aClass.isAssignableFrom(scanner.getClass())) {
                    return scanner;
                }
            }
        }

        return null;
    }

    public PowerState getState() {
        return state;
    }

    public boolean hasComponent(Class<?> aClass) {
        for (ScannerBase scanner : services.keySet()) {
            if (scanner.getClass() == aClass) {
                return true;
            } else if (aClass.isAssignableFrom(scanner.getClass())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns how many records are left; DiscoveryManager removes the device from DeviceManager
     * when this is 0.
     */
    public int removeComponent(ScannerBase scanner) {
        services.remove(scanner);
        return services.size();
    }

    /**
     * Sets the state directly, bypassing the POWERING_DOWN guard in updateState.
     */
    public void setState(PowerState state) {
        this.state = state;
    }

}
