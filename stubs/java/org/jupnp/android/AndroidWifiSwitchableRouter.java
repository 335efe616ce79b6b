// Stand-in for org.teleal.cling.android.AndroidWifiSwitchableRouter (Cling's Android glue, absent from jupnp).
package org.jupnp.android;

import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.transport.RouterException;
import org.jupnp.transport.RouterImpl;

/**
 * Router that holds the Wi-Fi multicast lock while it is enabled, so SSDP multicast reaches the
 * app.
 */
public class AndroidWifiSwitchableRouter extends RouterImpl {

    protected final WifiManager wifiManager;
    private WifiManager.MulticastLock multicastLock;

    /**
     * The connectivity manager is ignored here, while Cling's router checks it to follow Wi-Fi
     * connection changes.
     */
    public AndroidWifiSwitchableRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory,
                                       WifiManager wifiManager, ConnectivityManager connectivityManager) {
        super(configuration, protocolFactory);
        this.wifiManager = wifiManager;
    }

    @Override
    public boolean enable() throws RouterException {
        if (multicastLock == null && wifiManager != null) {
            multicastLock = wifiManager.createMulticastLock(getClass().getSimpleName());
            multicastLock.setReferenceCounted(false);
            multicastLock.acquire();
        }
        return super.enable();
    }

    @Override
    public boolean disable() throws RouterException {
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
        return super.disable();
    }
}
