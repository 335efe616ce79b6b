// Stand-in for org.teleal.cling.android.AndroidNetworkAddressFactory (Cling's Android glue, absent from jupnp).
package org.jupnp.android;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;

import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.NetworkAddressFactory;

/**
 * Uses only the network interface(s) named by the setting {@value #INTERFACES_PROPERTY}
 * (comma-separated), "lo" when it is unset, so UPnP traffic, multicast included, stays on the
 * interface the run names; loopback is allowed, unlike the library default.
 */
public class AndroidNetworkAddressFactory extends NetworkAddressFactoryImpl {

    public static final String INTERFACES_PROPERTY = NetworkAddressFactory.SYSTEM_PROPERTY_NET_IFACES;

    public AndroidNetworkAddressFactory(int streamListenPort, int multicastResponsePort)
            throws InitializationException {
        super(streamListenPort, multicastResponsePort);
    }

    @Override
    protected boolean isUsableNetworkInterface(NetworkInterface iface) throws Exception {
        return iface.isUp() && !getInetAddresses(iface).isEmpty()
                && Arrays.asList(System.getProperty(INTERFACES_PROPERTY, "lo").split(",")).contains(iface.getName());
    }

    @Override
    protected boolean isUsableAddress(NetworkInterface networkInterface, InetAddress address) {
        return address instanceof Inet4Address;
    }
}
