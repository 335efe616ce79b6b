// Stand-in for org.teleal.cling.android.AndroidUpnpService (Cling's Android glue, absent from jupnp).
package org.jupnp.android;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

/**
 * What the binder of an Android UPnP service hands to the screens that bind it.
 */
public interface AndroidUpnpService {

    UpnpService get();

    UpnpServiceConfiguration getConfiguration();

    Registry getRegistry();

    ControlPoint getControlPoint();

    /**
     * The app's own addition to the interface, implemented by its service's binder: rebuilds the
     * shared media and (re)publishes the phone's media server.
     */
    void refreshSharedMedia();
}
