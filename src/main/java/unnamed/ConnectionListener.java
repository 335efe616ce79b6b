/*
 * Callback through which connection events for a device are delivered.
 */
package unnamed;

public abstract interface ConnectionListener
{
  public abstract void onConnectionEvent(RemoteDevice2 paramRemoteDevice2, ConnectionEvent paramConnectionEvent);
}
