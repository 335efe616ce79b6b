/*
 * Wraps a discovered UPnP device for display in lists, taking its identity from the device's UDN.
 * Two entries are equal and hash alike whenever their UDNs match, whatever their device objects or
 * extra arguments. toString shows the friendly name and falls back to the device's display string.
 */
package unnamed;

import org.jupnp.model.meta.Device;
import org.jupnp.model.types.UDN;

public class DeviceEntry {
    private UDN udn;
    private Device device;
    private String[] extraArgs;

    public DeviceEntry(Device device) {
        this.udn = device.getIdentity().getUdn();
        this.device = device;
    }

    public DeviceEntry(Device device, String... extraArgs) {
        this.udn = device.getIdentity().getUdn();
        this.device = device;
        this.extraArgs = extraArgs;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceEntry that = (DeviceEntry) o;

        // Only the UDN counts, so two wrappers of the same device found at different times are
        // treated as one entry.
        return udn.equals(that.udn);
    }

    @Override
    public int hashCode() {
        return udn.hashCode();
    }

    @Override
    public String toString() {
        String name = device.getDetails().getFriendlyName() != null ? device.getDetails().getFriendlyName() : device.getDisplayString();
        // When the device is not fully hydrated, " *" is appended to the shown name.
        if (!device.isFullyHydrated())
            name = name + " *";
        return name;
    }
}
