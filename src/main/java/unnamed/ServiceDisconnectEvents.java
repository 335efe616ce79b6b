package unnamed;

/**
 * Marker interface with no methods for the event (disconnect) listener that MsfRemoteManager registers on the
 * RemoteControlManager. CombinedListener extends it.
 */
public interface ServiceDisconnectEvents
{
}
