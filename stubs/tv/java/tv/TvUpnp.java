// Stand-in for the TV's UPnP side (a device): the message box and a media server, and a control point that browses media servers.
package tv;

import java.io.File;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpServiceConfiguration;

/**
 * Starts the TV's UPnP stack on the interface the setting org.jupnp.network.useInterfaces names
 * ("lo" by default, as for the phone), with the same socket transport as the phone, and hosts
 * {@link MessageBoxService}, {@link TvMediaServer} over a folder of sample files and
 * {@link MediaBrowser}. Started once per JVM.
 */
public class TvUpnp {

    private static UpnpService upnpService;

    /** Starts everything, once; mediaFolder holds the files the TV's media server shares. */
    public static synchronized UpnpService start(File mediaFolder) throws Exception {
        if (upnpService != null) return upnpService;
        try {
            Class.forName("android.os.Build", true, TvUpnp.class.getClassLoader());
        } catch (Throwable outsideRobolectric) {
            // jupnp looks for android.os.Build through the context class loader; outside
            // Robolectric android-all's Build cannot initialize, so jupnp must not see it.
            ClassLoader saved = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader().getParent());
            Class.forName("org.jupnp.model.ModelUtil");
            Thread.currentThread().setContextClassLoader(saved);
        }
        // the phone's own UPnP configuration: loopback-only addresses and the plain-socket transport
        upnpService = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration(null));
        upnpService.startup();
        upnpService.getRegistry().addListener(new MediaBrowser(upnpService));
        upnpService.getRegistry().addDevice(MessageBoxService.createDevice());
        upnpService.getRegistry().addDevice(TvMediaServer.createDevice(mediaFolder));
        System.out.println("UPnP message box and media server (" + mediaFolder + ") up");
        return upnpService;
    }
}
