/*
 * In-memory lookup of devices and groups, each held in a HashMap keyed by its id, so adding an
 * entry whose id already exists replaces the earlier one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceRegistry {
    Map<String, DeviceGroup> groups = new HashMap();
    Map<String, DeviceInfo> devices = new HashMap();

    DeviceRegistry() {
    }

    public DeviceInfo getDevice(String deviceId) {
        return this.devices.get(deviceId);
    }

    /**
     * Linear scan over every device; result order follows HashMap iteration and is unspecified,
     * and an empty list means no device matched.
     */
    List<String> getDeviceIdsByGroup(String groupId) {
        ArrayList deviceIds = new ArrayList();
        Iterator iterator = this.devices.values().iterator();

        while(iterator.hasNext()) {
            DeviceInfo d = (DeviceInfo)iterator.next();
            if (d.getGroupId().equals(groupId)) {
                deviceIds.add(d.getDeviceId());
            }
        }

        return deviceIds;
    }

    void addGroup(DeviceGroup group) {
        this.groups.put(group.getId(), group);
    }

    void addDevice(DeviceInfo device) {
        this.devices.put(device.getDeviceId(), device);
    }
}
