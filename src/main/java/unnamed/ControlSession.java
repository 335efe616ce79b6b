package unnamed;

/**
 * Marker interface with no methods for the session a RemoteControlManager holds.
 */
public interface ControlSession
{
}
