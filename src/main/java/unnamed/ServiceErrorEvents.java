package unnamed;

/**
 * Marker interface with no methods for the state (error) listener that MsfRemoteManager registers on the
 * RemoteControlManager. CombinedListener extends it.
 */
public interface ServiceErrorEvents
{
}
