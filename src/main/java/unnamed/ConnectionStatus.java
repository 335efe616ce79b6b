/*
 * Connection state kept by RemoteConnector. NO_DEVICES_AVAILABLE is its only value.
 */
package unnamed;

public enum ConnectionStatus
{
  NO_DEVICES_AVAILABLE;
}
