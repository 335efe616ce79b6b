/*
 * Adds no members; it gives the inherited registrar service a concrete class to bind.
 */
package unnamed;

import org.teleal.cling.support.xmicrosoft.AbstractMediaReceiverRegistrarService;

public class MediaReceiverRegistrar extends AbstractMediaReceiverRegistrarService {
}
