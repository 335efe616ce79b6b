/*
 * Keeps DLNAPlayer's device list adapter in step with cling registry callbacks, posting every
 * change through runOnUiThread. Remote devices are added only when they pass the schemas-upnp-org
 * MediaServer check and get a "(REMOTE)" label. Both remote and local devices are removed through
 * a DeviceEntry rebuilt from the device.
 */
package unnamed;

import com.ElvoVia.GUI.DLNAPlayer;
import com.ElvoVia.GUI.DLNAPlayer$1;

import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;

public class DlnaRegistryListener extends DefaultRegistryListener {

    final DLNAPlayer player;

    private DlnaRegistryListener(DLNAPlayer player) {
        this.player = player;
    }

    /**
     * The second argument is ignored; this only forwards to the private constructor.
     */
    public DlnaRegistryListener(DLNAPlayer player, DLNAPlayer$1 ignored) {
        this(player);
    }

    /**
     * These callbacks have empty bodies and leave the list unchanged.
     */
    @Override
    public void a(Registry registry, RemoteDevice device) {
    }

    @Override
    public void a(Registry registry, RemoteDevice device, Exception ex) {
    }

    @Override
    public void b(Registry registry, RemoteDevice device) {
        // Only media servers are listed
        if (device.c().a().equals("schemas-upnp-org") && device.c().b().equals("MediaServer")) {
            addDevice(new DeviceEntry(device, device.d().b(), device.r(), "(REMOTE) " + device.c().d()));
        }
    }

    @Override
    public void c(Registry registry, RemoteDevice device) {
        // Removal builds a shorter DeviceEntry and depends on ArrayAdapter.remove, which matches
        // by equals, finding the listed entry.
        removeDevice(new DeviceEntry(device, device.r()));
    }

    @Override
    public void a(Registry registry, LocalDevice device) {
        // Local devices skip the media server filter and get the "(LOCAL)" label.
        addDevice(new DeviceEntry(device, device.d().b(), device.r(), "(LOCAL) " + device.c().d()));
    }

    @Override
    public void b(Registry registry, LocalDevice device) {
        removeDevice(new DeviceEntry(device, device.r()));
    }

    /**
     * getPosition also matches by equals, so a device that is already listed keeps its index
     * instead of appearing twice.
     */
    public void addDevice(final DeviceEntry entry) {
        this.player.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replace an entry already listed in place, otherwise append it
                int position = DLNAPlayer.getDeviceListAdapter(player).getPosition(entry);
                if (position >= 0) {
                    DLNAPlayer.getDeviceListAdapter(player).remove(entry);
                    DLNAPlayer.getDeviceListAdapter(player).insert(entry, position);
                } else {
                    DLNAPlayer.getDeviceListAdapter(player).add(entry);
                }
                DLNAPlayer.getDeviceListAdapter(player).notifyDataSetChanged();
            }
        });
    }

    void removeDevice(final DeviceEntry entry) {
        this.player.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // There is no explicit notifyDataSetChanged call here; ArrayAdapter.remove
                // notifies on its own while notifyOnChange is left at its default.
                DLNAPlayer.getDeviceListAdapter(player).remove(entry);
            }
        });
    }
}
