// Stand-in for org.teleal.cling.transport.impl.apache.StreamClientConfigurationImpl (Cling's Apache HC transport, absent from jupnp).
package org.jupnp.transport.impl.apache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jupnp.transport.spi.AbstractStreamClientConfiguration;

/**
 * Timeouts and the executor that runs the requests of {@link StreamClientImpl}.
 */
public class StreamClientConfigurationImpl extends AbstractStreamClientConfiguration {

    /** Runs requests on an executor of its own. */
    public StreamClientConfigurationImpl() {
        this(Executors.newCachedThreadPool());
    }

    public StreamClientConfigurationImpl(ExecutorService requestExecutorService) {
        super(requestExecutorService);
    }
}
