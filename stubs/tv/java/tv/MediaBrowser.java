// Stand-in for the TV's media player side (a device): browses each media server that appears and prints what it finds.
package tv;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jupnp.UpnpService;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * Walks the ContentDirectory of every remote media server found (the phone's when it shares) and
 * prints one line per folder and per file with its URL, and a line when a server leaves.
 */
public class MediaBrowser extends DefaultRegistryListener {

    /** The lines printed so far, oldest first. */
    public static final BlockingQueue<String> FOUND = new LinkedBlockingQueue<>();

    private final UpnpService upnpService;

    MediaBrowser(UpnpService upnpService) {
        this.upnpService = upnpService;
    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        Service service = device.findService(new UDAServiceType("ContentDirectory"));
        if (service != null) {
            print("Browser found media server " + device.getDetails().getFriendlyName());
            browse(device.getDetails().getFriendlyName(), service, "0", "");
        }
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        if (device.findService(new UDAServiceType("ContentDirectory")) != null) {
            print("Browser lost media server " + device.getDetails().getFriendlyName());
        }
    }

    private static void print(String line) {
        System.out.println(line);
        FOUND.add(line);
    }

    private void browse(final String server, final Service service, String id, final String path) {
        upnpService.getControlPoint().execute(new Browse(service, id, BrowseFlag.DIRECT_CHILDREN) {
            @Override
            public void received(ActionInvocation actionInvocation, DIDLContent didl) {
                for (Container container : didl.getContainers()) {
                    print("Browser " + server + ": " + path + container.getTitle() + "/");
                    browse(server, service, container.getId(), path + container.getTitle() + "/");
                }
                for (Item item : didl.getItems()) {
                    print("Browser " + server + ": " + path + item.getTitle() + " "
                            + (item.getFirstResource() != null ? item.getFirstResource().getValue() : ""));
                }
            }

            @Override
            public void updateStatus(Status status) {
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                print("Browser " + server + ": browse failed: " + defaultMsg);
            }
        });
    }
}
