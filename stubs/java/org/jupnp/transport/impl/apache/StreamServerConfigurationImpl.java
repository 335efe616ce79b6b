// Stand-in for org.teleal.cling.transport.impl.apache.StreamServerConfigurationImpl (Cling's Apache HC transport, absent from jupnp).
package org.jupnp.transport.impl.apache;

import org.jupnp.transport.spi.StreamServerConfiguration;

/**
 * The port the stream server listens on; 0 picks an ephemeral port.
 */
public class StreamServerConfigurationImpl implements StreamServerConfiguration {

    private final int listenPort;

    public StreamServerConfigurationImpl(int listenPort) {
        this.listenPort = listenPort;
    }

    @Override
    public int getListenPort() {
        return listenPort;
    }
}
