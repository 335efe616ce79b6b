/*
 * Configures jupnp to use its Apache HttpComponents stream transport for both outgoing HTTP
 * requests and the incoming HTTP server, and keeps the rest of the default configuration.
 */
package dlna.mediaserver;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.impl.apache.StreamClientConfigurationImpl;
import org.jupnp.transport.impl.apache.StreamClientImpl;
import org.jupnp.transport.impl.apache.StreamServerConfigurationImpl;
import org.jupnp.transport.impl.apache.StreamServerImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

/**
 * Just configure the Apache HC 4 stack.
 *
 */
public class MyUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

	/**
	 * The client uses the default StreamClientConfigurationImpl settings.
	 */
	@Override
	public StreamClient createStreamClient() {
		return new StreamClientImpl(new StreamClientConfigurationImpl());
	}

    /**
     * The server listens on the port reported by the network address factory, so that factory
     * keeps control of the port choice.
     */
    @Override
    public StreamServer createStreamServer(NetworkAddressFactory networkAddressFactory) {
        return new StreamServerImpl(
                new StreamServerConfigurationImpl(
                        networkAddressFactory.getStreamListenPort()
                )
        );
    }

}
