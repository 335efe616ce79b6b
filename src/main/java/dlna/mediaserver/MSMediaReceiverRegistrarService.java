/*
 * Adds nothing to the library registrar; it gives MediaServer a concrete class to bind.
 */
package dlna.mediaserver;

import org.jupnp.support.xmicrosoft.AbstractMediaReceiverRegistrarService;

public class MSMediaReceiverRegistrarService extends
		AbstractMediaReceiverRegistrarService {
}
