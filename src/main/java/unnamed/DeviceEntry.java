package unnamed;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.types.UDN;

public class DeviceEntry {
    private UDN udn;
    private Device device;
    private String[] extraArgs;

    public DeviceEntry(Device device) {
        this.udn = device.a().a();
        this.device = device;
    }

    public DeviceEntry(Device device, String... extraArgs) {
        this.udn = device.a().a();
        this.device = device;
        this.extraArgs = extraArgs;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Equal when the UDNs match, and hashCode uses the same UDN, so one device found twice
     * collapses to one entry in hash sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceEntry that = (DeviceEntry) o;

        return udn.equals(that.udn);
    }

    @Override
    public int hashCode() {
        return udn.hashCode();
    }

    @Override
    public String toString() {
        String name = device.d().b() != null ? device.d().b() : device.r();
        // When device.q() is false, " *" is appended to the shown name.
        if (!device.q())
            name = name + " *";
        return name;
    }
}
